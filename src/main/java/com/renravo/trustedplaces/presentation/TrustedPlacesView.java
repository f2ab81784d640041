/*
 * Shows the user's trusted places as a list and passes list events to an injected
 * TrustedPlacePresenter. The constructor injects the presenter. onFinishInflate builds a
 * TrustedPlacesAdapter over the presenter's places, with a listener that routes removals and empty
 * or filled changes back to the presenter. Attach and detach hand the view to the presenter and
 * take it back. The adapter edits the list it was given in place: notifyTrustedPlaceAdded appends
 * through it, and a row's popup menu removes through it; built with checkboxes, it instead
 * collects checked places for export.
 */
package com.renravo.trustedplaces.presentation;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.databinding.TrustedPlaceItemBinding;
import com.renravo.trustedplaces.data.LocationDotCriterion;
import com.renravo.trustedplaces.data.ProfileCriterion;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TrustedPlacesView extends RelativeLayout implements TrustedPlacesViewCallbacks {

    private TrustedPlacesAdapter mAdapter;
    private TrustedPlacePresenter.ItemsListener mListener;
    private RecyclerView mRecyclerView;

    /**
     * Filled in during the constructor's inject call; every listener callback below reaches the
     * presenter through it.
     */
    @Inject TrustedPlacePresenter presenter;

    public TrustedPlacesView(Context context) {
        this(context, null);
    }

    public TrustedPlacesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection needs the application context to be a RenravoApp, otherwise the cast throws.
     */
    public TrustedPlacesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp) getContext().getApplicationContext()).getComponent().inject(this);
    }

    @Override
    public void notifyTrustedPlaceAdded(ProfileCriterion criterion) {
        // Relies on onFinishInflate having created mAdapter, which it skips in edit mode.
        mAdapter.addPlace(criterion);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter!=null) presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is dropped before super runs, while it is still attached.
        if (presenter!=null) presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout editor preview has no injected presenter, so no list is built there.
        if (!isInEditMode()) {
            mListener = new TrustedPlacePresenter.ItemsListener() {
                @Override
                public void onItemRemoved(ProfileCriterion criterion) {
                    presenter.removeTrustedPlace(criterion);
                }

                @Override
                public void onListEmpty() {
                    presenter.showHintView();
                }

                @Override
                public void onListFilled() {
                    presenter.showTrustedPlacesView();
                }
            };

            // The adapter keeps this list itself rather than a copy, so its adds and removes
            // change the list getTrustedPlaces returned.
            mAdapter = new TrustedPlacesAdapter(presenter.getTrustedPlaces(), mListener, false);
            mRecyclerView = (RecyclerView) findViewById(R.id.trusted_place_activity_recycler);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdapter);
        }
    }
    /**
     * Lists ProfileCriterion rows; with forExport true each row shows a checkbox feeding
     * getPlacesToExport, otherwise a settings button whose menu deletes the row.
     */
    public static class TrustedPlacesAdapter extends RecyclerView.Adapter<TrustedPlacesAdapter.TrustedPlacesViewHolder> {
        private List<ProfileCriterion> mTrustedPlaces;
        private final TrustedPlacePresenter.ItemsListener mItemCountListener;
        /**
         * Starts empty and only changes through row checkboxes, so it stays empty when
         * withCheckBoxes is false.
         */
        private List<ProfileCriterion> mPlacesToExport;
        private boolean withCheckBoxes;

        public TrustedPlacesAdapter(List<ProfileCriterion> praces, TrustedPlacePresenter.ItemsListener listener, boolean forExport) {
            mTrustedPlaces = praces;
            mItemCountListener = listener;
            withCheckBoxes = forExport;
            mPlacesToExport = new ArrayList<>();
        }

        void addPlace(ProfileCriterion placeName) {
            // Duplicates by equals are ignored; otherwise the new item lands last, so indexOf
            // returns size minus one.
            if (!mTrustedPlaces.contains(placeName)){
                mTrustedPlaces.add(placeName);
                notifyItemInserted(mTrustedPlaces.indexOf(placeName));
                // The return value is unused; the call runs the listener so a list that was empty
                // reports onListFilled.
                getItemCount();
            }
        }

        void removePlace(ProfileCriterion place) {
            // Position is taken before removal, since the item's index is gone afterwards; -1
            // means the place is absent and nothing happens.
            int position = mTrustedPlaces.indexOf(place);
            if (position !=-1) {
                mTrustedPlaces.remove(place);
                notifyItemRemoved(position);
                if (mItemCountListener != null) {
                    // In TrustedPlacesView this calls presenter.removeTrustedPlace, so the
                    // presenter learns of the removal only after the row is gone.
                    mItemCountListener.onItemRemoved(place);
                }
            }
        }

        /**
         * Besides counting, each call reports the list state: an empty list returns 0 and fires
         * onListEmpty, three places return 3 and fire onListFilled. RecyclerView calls this often,
         * so these callbacks fire repeatedly.
         */
        @Override
        public int getItemCount() {
            int itemCount = 0;
            if (mTrustedPlaces.isEmpty()) {
                if (mItemCountListener != null) {
                    mItemCountListener.onListEmpty();
                }
            } else {
                if (mItemCountListener != null) {
                    mItemCountListener.onListFilled();
                }
                itemCount = mTrustedPlaces.size();
            }
            return itemCount;
        }

        public List<ProfileCriterion> getPlacesToExport(){
            return mPlacesToExport;
        }

        @Override
        public TrustedPlacesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.trusted_place_item, parent, false);
            return new TrustedPlacesViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(TrustedPlacesViewHolder holder, int position) {
            ProfileCriterion criterion = mTrustedPlaces.get(position);
            holder.binding.title.setText(criterion.getName());
            // A LocationDotCriterion with radius 50 shows "Radius 50 m"; any other criterion is
            // labelled "WiFi".
            if (criterion instanceof LocationDotCriterion)
                holder.binding.description.setText(String.format("Radius %d m", ((LocationDotCriterion) criterion).getRadius()));
            else holder.binding.description.setText("WiFi");
            if (withCheckBoxes) {
                holder.binding.settings.setVisibility(View.GONE);
                holder.binding.exist.setVisibility(View.VISIBLE);
                // A recycled holder still carries the previous row's listener; clearing it first
                // keeps setChecked from adding or removing the wrong place.
                holder.binding.exist.setOnCheckedChangeListener(null);
                holder.binding.exist.setChecked(mPlacesToExport.contains(criterion));
                holder.binding.exist.setOnCheckedChangeListener((compoundBtn, checked) -> {
                            if (checked){
                                mPlacesToExport.add(mTrustedPlaces.get(position));
                            } else {
                                mPlacesToExport.remove(mTrustedPlaces.get(position));
                            }
                        }
                );

            } else holder.binding.settings.setOnClickListener((view) -> {
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_password_settings, popupMenu.getMenu());
                Menu menu = popupMenu.getMenu();
                // The edit entry is dropped, so every remaining menu item deletes the place.
                menu.removeItem(R.id.menu_edit_pass);
                popupMenu.setOnMenuItemClickListener((item) -> {
                    removePlace(criterion);
                    return true;
                });
                popupMenu.show();
            });

        }

        /**
         * Holds the data binding of one inflated trusted_place_item row.
         */
        class TrustedPlacesViewHolder extends RecyclerView.ViewHolder {
            TrustedPlaceItemBinding binding;

            public TrustedPlacesViewHolder(View inflate) {
                super(inflate);
                binding = TrustedPlaceItemBinding.bind(inflate);
            }
        }
    }
}
