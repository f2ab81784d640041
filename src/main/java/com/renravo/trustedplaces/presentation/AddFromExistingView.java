/*
 * Shows a list of existing places and lets the user add the ones selected in it. The constructor
 * injects the presenter through the application component. That must happen before
 * onFinishInflate, because onFinishInflate already asks the presenter for the list. The add button
 * then hands the adapter's selection back to the presenter.
 */
package com.renravo.trustedplaces.presentation;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.renravo.RenravoApp;
import com.renravo.R;

import javax.inject.Inject;

public class AddFromExistingView extends RelativeLayout implements View.OnClickListener {

    @Inject
    TrustedPlacePresenter presenter;

    private RecyclerView mRecyclerView;

    private TrustedPlacesView.TrustedPlacesAdapter mAdapter;

    public AddFromExistingView(Context context) {
        this(context, null);
    }

    public AddFromExistingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddFromExistingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp) getContext().getApplicationContext()).getComponent().inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAdapter = new TrustedPlacesView.TrustedPlacesAdapter(presenter.getPlacesWithoutProfile(presenter.getCalledFeature()), null, true);
        mRecyclerView = (RecyclerView) findViewById(R.id.trusted_place_activity_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.add_places_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An empty selection makes the click a no-op and leaves the dialog open. Otherwise the
        // dialog is closed first, and then the selected places are passed to the presenter.
        if (!mAdapter.getPlacesToExport().isEmpty()) {
            presenter.closeDialog();
            presenter.addExistedTrustedPlaces(mAdapter.getPlacesToExport());
        }
    }
}
