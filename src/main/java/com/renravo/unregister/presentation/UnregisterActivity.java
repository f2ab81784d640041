/*
 * Hosts the unregister screen for one device, looked up by the address passed in the launching
 * intent. While started, it serves as the injected presenter's router. It ends in one of two ways:
 * returning that device's address as an OK result, or just finishing with no result.
 */
package com.renravo.unregister.presentation;

import android.content.Intent;
import android.os.Bundle;

import com.renravo.BaseActivity;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceDispatcher;

import javax.inject.Inject;

public class UnregisterActivity extends BaseActivity implements UnregisterRouter {

    @Inject
    UnregisterPresenter presenter;

    String macAddress;
    HDevice currentHDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_unregister);
        ((RenravoApp) getApplicationContext()).getComponent().inject(this);
        // The same extra key is used for the result in unregisterAction, so the caller reads the
        // address back under it.
        macAddress = getIntent().getStringExtra("mac address");
        currentHDevice = HDeviceDispatcher.getInstance().getHDeviceByAddress(macAddress);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter sees this activity as its router only between onStart and onStop.
        if (presenter != null)
            presenter.takeRouter(this);
    }

    @Override
    protected void onStop() {
        if (presenter != null)
            presenter.dropRouter(this);
        super.onStop();
    }

    @Override
    public HDevice getCurrentHDevice() {
        return currentHDevice;
    }

    @Override
    public void closeUnregisterBottomSheet() {
        this.finish();
    }

    @Override
    public void unregisterAction() {
        Intent data = new Intent();
        data.putExtra("mac address", currentHDevice.getMacAddress());
        // The address goes back under the key the launching intent used, then the activity closes.
        setResult(RESULT_OK,data);
        this.finish();
    }
}
