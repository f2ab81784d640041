/*
 * Shows the properties of one device, found by the MAC address passed as the "mac address" intent
 * extra. onCreate injects dependencies, looks the device up through ServiceMainAccessor, hands it
 * to the presenter, inflates the layout and adds an up arrow that acts as back.
 */
package com.renravo.properties.presentation;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.renravo.BaseActivity;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.core.ServiceMainAccessor;

import javax.inject.Inject;

public class DevicePropertiesActivity extends BaseActivity {

    @Inject
    DevicePropertiesPresenter devicePropertiesPresenter;

    @Inject
    ServiceMainAccessor serviceMainAccessor;

    private String deviceMacAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RenravoApp) getApplicationContext()).getComponent().inject(this);
        deviceMacAddress = getIntent().getStringExtra("mac address");
        // The presenter class is annotated as a singleton, so this call replaces any device that
        // an earlier screen set on it.
        devicePropertiesPresenter.setHDevice(serviceMainAccessor.getDeviceByMac(deviceMacAddress));
        setContentView(R.layout.view_device_properties);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the setup is
        // skipped in that case.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.activity_properties_title);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
