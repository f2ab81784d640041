/*
 * Hosts the add-a-trusted-place dialog as a tabbed pager. A location page and a Wi-Fi page are
 * always added, and a page for picking existing places is added only when the presenter allows it.
 * The presenter is injected in the constructor so that onFinishInflate can query it. The close
 * icon asks the presenter to close the dialog.
 */
package com.renravo.trustedplaces.presentation;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.auth.presentation.AuthActivity;
import com.renravo.databinding.ViewAddTrustedPlaceBinding;
import com.renravo.utils.Utils;

import javax.inject.Inject;

public class AddTrustedPlaceView extends RelativeLayout {

    @Inject
    TrustedPlacePresenter presenter;
    ViewAddTrustedPlaceBinding binding;


    public AddTrustedPlaceView(Context context) {
        this(context, null);
    }

    public AddTrustedPlaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddTrustedPlaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp) getContext().getApplicationContext()).getComponent().inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor preview, where no binding, pager or tabs are set up.
        if (!isInEditMode()) {
            binding = ViewAddTrustedPlaceBinding.bind(this);
            ViewPager viewPager = binding.addTrustedPlacePager;
            AuthActivity.CustomPagerAdapter adapter = new AuthActivity.CustomPagerAdapter(getContext());
            adapter.addView(Utils.getString(R.string.add_loaction_title), R.layout.view_add_trusted_location);
            adapter.addView(Utils.getString(R.string.add_wifi_title), R.layout.view_add_trusted_wifi);
            // The third tab needs both conditions: the dialog was not opened from the
            // trusted-place activity, and the presenter query that AddFromExistingView uses for
            // its list returns something.
            if (!presenter.isFromTrustedPlaceActivity() && !presenter.getPlacesWithoutProfile(presenter.getCalledFeature()).isEmpty()) {
                adapter.addView(Utils.getString(R.string.add_from_existing_title), R.layout.view_add_from_existing);
            }
            viewPager.setAdapter(adapter);
            // Tabs are linked after the adapter is set, so they take their titles from the pages
            // added above.
            binding.addTrustedPlaceTabs.setupWithViewPager(viewPager);
            binding.closeImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.closeDialog();
                }
            });
        }
    }
}
