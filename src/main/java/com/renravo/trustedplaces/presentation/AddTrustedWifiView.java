/*
 * Shows the device's saved Wi-Fi networks as a checkable list and hands the checked ones to the
 * trusted-place presenter. The constructor obtains the presenter from the application component.
 * onFinishInflate then binds the layout, builds the adapter and calls checkNetworks. checkNetworks
 * reads the configured networks from WifiManager and shows either the list or an info layout with
 * a retry button when the result is null. The adapter owns the selection, and the add button
 * forwards it and closes the dialog only when at least one network is checked.
 */
package com.renravo.trustedplaces.presentation;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.databinding.CheckListItemBinding;
import com.renravo.databinding.ViewAddTrustedWifiBinding;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddTrustedWifiView extends RelativeLayout implements View.OnClickListener {


    @Inject
    TrustedPlacePresenter trustedPlacePresenter;
    /**
     * Read by the adapter constructor before checkNetworks first assigns it; the adapter treats a
     * null list as empty.
     */
    List<WifiConfiguration> wifiConfigurations;

    private RecyclerView mRecyclerView;
    private WifiListAdapter mAdapter;
    private ViewAddTrustedWifiBinding mViewBinding;

    public AddTrustedWifiView(Context context) {
        this(context, null);
    }

    public AddTrustedWifiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection runs here, so the presenter is already set when the click handlers wired in
     * onFinishInflate can fire.
     */
    public AddTrustedWifiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ((RenravoApp) getContext().getApplicationContext())
                .getComponent()
                .inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In a layout preview, binding, the adapter and the WifiManager query are skipped, and
        // mAdapter and mViewBinding stay null.
        if (isInEditMode()) {
            return;
        }

        // Binding needs the inflated children, which exist only once inflation has finished, not
        // in the constructor.
        mViewBinding = ViewAddTrustedWifiBinding.bind(this);
        mAdapter = new WifiListAdapter(wifiConfigurations);
        mRecyclerView = mViewBinding.wifiRecycler;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mViewBinding.addNetworkButton.setOnClickListener(this);

        // Must follow the assignments above, because checkNetworks writes through both mAdapter
        // and mViewBinding.
        checkNetworks();

        mViewBinding.retryButton.setOnClickListener(v -> checkNetworks());
    }

    private void checkNetworks() {
        WifiManager mWifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);

        // getConfiguredNetworks can return null, for example while Wi-Fi is switched off, and that
        // case selects the info and retry layout.
        wifiConfigurations = mWifiManager.getConfiguredNetworks();

        if (wifiConfigurations == null) {
            mViewBinding.wifiInfoLayout.setVisibility(View.VISIBLE);
            mViewBinding.wifiRecycler.setVisibility(View.GONE);
        } else {
            mAdapter.setData(wifiConfigurations);
            mViewBinding.wifiInfoLayout.setVisibility(View.GONE);
            mViewBinding.wifiRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The adapter returns its live selection list, not a copy, and the same list object is
        // what the presenter receives.
        if (!mAdapter.getSelectedConfigurations().isEmpty()) {
            trustedPlacePresenter.addWifiConfigurations(mAdapter.getSelectedConfigurations());
            trustedPlacePresenter.closeDialog();
        }
    }

    /**
     * Keeps the displayed configurations and the checked subset; membership in the subset uses
     * equals through contains and remove.
     */
    static class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.WifiViewHolder> {

        List<WifiConfiguration> configurations, selectedConfigurations;

        WifiListAdapter(List<WifiConfiguration> wifiConfigurations) {
            this.configurations = wifiConfigurations;
            this.selectedConfigurations = new ArrayList<>();
        }

        List<WifiConfiguration> getSelectedConfigurations() {
            return selectedConfigurations;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the adapter can exist before any networks have
            // been loaded.
            return configurations == null ? 0 : configurations.size();
        }

        @Override
        public void onBindViewHolder(WifiViewHolder holder, int position) {
            WifiConfiguration configuration = configurations.get(position);

            // Android stores named SSIDs wrapped in double quotes, so every quote character is
            // removed: "\"HomeNet\"" displays as HomeNet.
            holder.mItemBinding.itemName.setText(configuration.SSID.replace("\"", ""));
            // The old listener is cleared first, so restoring the checked state of a recycled row
            // does not fire the previous row's listener and add or remove the wrong configuration.
            holder.mItemBinding.itemCheckBox.setOnCheckedChangeListener(null);
            holder.mItemBinding.itemCheckBox.setChecked(selectedConfigurations.contains(configuration));
            holder.mItemBinding.itemCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    selectedConfigurations.add(configuration);
                } else {
                    selectedConfigurations.remove(configuration);
                }
            });
        }

        @Override
        public WifiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_list_item, parent, false);

            return new WifiViewHolder(view);
        }

        /**
         * Replaces the list and redraws every row; the existing selection list is left as it was.
         */
        public void setData(List<WifiConfiguration> wifiConfigurations) {
            this.configurations = wifiConfigurations;

            notifyDataSetChanged();
        }

        static class WifiViewHolder extends RecyclerView.ViewHolder {

            private final CheckListItemBinding mItemBinding;

            WifiViewHolder(View itemView) {
                super(itemView);

                mItemBinding = CheckListItemBinding.bind(itemView);
            }
        }
    }
}
