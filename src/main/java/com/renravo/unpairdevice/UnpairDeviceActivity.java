package com.renravo.unpairdevice;

import android.content.Intent;
import android.os.Bundle;

import com.renravo.BaseActivity;
import com.renravo.RenravoApp;
import com.renravo.R;

import javax.inject.Inject;

/**
 * Responsibility of this class is data presentation. All actions and updating view
 * must be made via presenter. Actions can be message passing to presenter or starting new activity via router.
 */

public class UnpairDeviceActivity extends BaseActivity implements UnpairDeviceRouter {

    /**
     * Same singleton presenter as the view; it holds this activity as router only between onStart
     * and onStop.
     */
    @Inject UnpairDevicePresenter presenter;

    @Override
    public void cancelUnpairDeviceActivity() {
        finish();
    }

    @Override
    public void closeUnpairDeviceActivity() {
        Intent intent = new Intent();
        // The extra key is the literal "mac address"; whoever reads this result must use the same
        // string.
        intent.putExtra("mac address", presenter.getCurrentHDevice().getMacAddress());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RenravoApp)getApplicationContext()).getComponent().inject(this);
        setContentView(R.layout.view_unpair);
    }

    @Override
    protected void onStart() {
        if(presenter != null) presenter.takeRouter(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if(presenter != null) presenter.dropRouter(this);
        super.onStop();
    }
}
