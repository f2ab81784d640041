/*
 * Lists trusted places in a RecyclerView with two row layouts: location dots and Wi-Fi networks,
 * both handled as ProfileCriterion. Items enter and leave through addTrustedPlace and
 * removeTrustedPlace, which notify the RecyclerView. getItemCount also reports the empty or filled
 * state to an optional ItemsListener each time it is called. Each row's overflow menu leads back
 * to removeTrustedPlace, which additionally tells the listener which item went away.
 */
package com.renravo.trustedplaces.presentation;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.renravo.R;
import com.renravo.data.OuterResourcesApi;
import com.renravo.databinding.LocationItemBinding;
import com.renravo.databinding.WifiItemBinding;
import com.renravo.trustedplaces.data.LocationDotCriterion;
import com.renravo.trustedplaces.data.ProfileCriterion;
import com.renravo.trustedplaces.data.WifiCriterion;

import java.util.ArrayList;
import java.util.List;

public class TrustedPlaceAdapter extends RecyclerView.Adapter<TrustedPlaceAdapter.TrustedPlaceViewHolder> {

    /**
     * Any criterion that is not a LocationDotCriterion gets the Wi-Fi type and is later cast to
     * WifiCriterion.
     */
    private final static int LOCATION_ITEM_VIEW = 0;
    private final static int WIFI_ITEM_VIEW = 1;
    /**
     * Passed to the static map URL in height-then-width order.
     */
    private final static int LOCATION_IMAGE_HEIGHT = 48;
    private final static int LOCATION_IMAGE_WIDTH = 360;

    private List<ProfileCriterion> mTrustedPlaces;
    /**
     * May be null; every callback below is guarded.
     */
    private final TrustedPlacePresenter.ItemsListener mItemCountListener;

    public TrustedPlaceAdapter(TrustedPlacePresenter.ItemsListener itemCountListener) {
        mTrustedPlaces = new ArrayList<>();
        mItemCountListener = itemCountListener;
    }

    public void addTrustedPlace(ProfileCriterion profileCriterion) {
        // A criterion equal to one already listed is ignored, so duplicates never appear.
        if (!mTrustedPlaces.contains(profileCriterion)) {
            mTrustedPlaces.add(profileCriterion);
            // Since contains was false, indexOf finds the just-appended item at the end: with two
            // items present, the new row is at position 2.
            notifyItemInserted(mTrustedPlaces.indexOf(profileCriterion));

            // called for its side effect: notifies the listener about the list state
            getItemCount();
        }
    }

    /**
     * The index is taken before removal because notifyItemRemoved needs the old position; a
     * criterion that is not in the list changes nothing.
     */
    public void removeTrustedPlace(ProfileCriterion profileCriterion) {
        int holderIndex = mTrustedPlaces.indexOf(profileCriterion);

        if (holderIndex != -1) {
            mTrustedPlaces.remove(profileCriterion);
            notifyItemRemoved(holderIndex);

            if (mItemCountListener != null) {
                mItemCountListener.onItemRemoved(profileCriterion);
            }
        }
    }

    /**
     * RecyclerView calls this often, so onListEmpty and onListFilled repeat on every query, not
     * only when the state changes.
     */
    @Override
    public int getItemCount() {
        if (mTrustedPlaces.isEmpty()) {
            if (mItemCountListener != null) {
                mItemCountListener.onListEmpty();
            }
            return 0;
        } else {
            if (mItemCountListener != null) {
                mItemCountListener.onListFilled();
            }
            return mTrustedPlaces.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mTrustedPlaces.get(position) instanceof LocationDotCriterion ? LOCATION_ITEM_VIEW : WIFI_ITEM_VIEW;
    }

    @Override
    public void onBindViewHolder(TrustedPlaceViewHolder holder, int position) {
        if (getItemViewType(position) == LOCATION_ITEM_VIEW) {
            LocationDotCriterion locationDotCriterion = (LocationDotCriterion) mTrustedPlaces.get(position);
            LocationItemBinding itemBinding = (LocationItemBinding) holder.mViewBinding;

            itemBinding.locationName.setText(locationDotCriterion.getName());
            // Loads a static map image centred on the location's coordinates; the trailing 14 is
            // passed through unchanged.
            Glide.with(itemBinding.locationImage.getContext())
                    .load(OuterResourcesApi.getStaticMapImageUrl(LOCATION_IMAGE_HEIGHT,
                            LOCATION_IMAGE_WIDTH,
                            locationDotCriterion.getLatitude(),
                            locationDotCriterion.getLongitude(),
                            14))
                    .into(itemBinding.locationImage);

            itemBinding.moreSettings.setOnClickListener(v -> {
                PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
                popupMenu.getMenuInflater().inflate(R.menu.menu_password_settings, popupMenu.getMenu());
                // The edit entry is dropped from the shared menu; whichever item remains is
                // clicked, the place is removed, because the listener ignores the item.
                popupMenu.getMenu().removeItem(R.id.menu_edit_pass);
                popupMenu.setOnMenuItemClickListener(item -> {
                    // Captures the criterion rather than the position, so removal still hits the
                    // right row after other rows have shifted.
                    removeTrustedPlace(locationDotCriterion);
                    return true;
                });
                popupMenu.show();
            });
        } else {
            WifiCriterion wifiCriterion = (WifiCriterion) mTrustedPlaces.get(position);
            WifiItemBinding itemBinding = (WifiItemBinding) holder.mViewBinding;

            // Quotes are stripped and a prefix is added, so "\"Office\"" shows as "WiFi: Office".
            itemBinding.wifiTxt.setText(String.format("WiFi: %s", wifiCriterion.getName().replace("\"", "")));

            itemBinding.moreSettings.setOnClickListener(v -> {
                PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
                popupMenu.getMenuInflater().inflate(R.menu.menu_password_settings, popupMenu.getMenu());
                popupMenu.getMenu().removeItem(R.id.menu_edit_pass);
                popupMenu.setOnMenuItemClickListener(item -> {
                    removeTrustedPlace(wifiCriterion);
                    return true;
                });
                popupMenu.show();
            });
        }
    }

    @Override
    public TrustedPlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // The view type picks the layout, and the holder constructor must pick the matching
        // binding class.
        if (viewType == LOCATION_ITEM_VIEW) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_item, parent, false);
        }

        return new TrustedPlaceViewHolder(view, viewType);
    }

    static class TrustedPlaceViewHolder extends RecyclerView.ViewHolder {

        private final ViewDataBinding mViewBinding;

        /**
         * The viewType here must be the one used to inflate itemView, or bind fails on a
         * mismatched layout.
         */
        TrustedPlaceViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == LOCATION_ITEM_VIEW) {
                mViewBinding = LocationItemBinding.bind(itemView);
            } else {
                mViewBinding = WifiItemBinding.bind(itemView);
            }
        }
    }
}
