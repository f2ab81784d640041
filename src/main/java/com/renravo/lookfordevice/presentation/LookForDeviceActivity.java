package com.renravo.lookfordevice.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.renravo.BaseActivity;
import com.renravo.R;
import com.renravo.RenravoApp;

import javax.inject.Inject;

/**
 * Screen that rings the device set on LookForDevicePresenter and stops it.
 */
public class LookForDeviceActivity extends BaseActivity {

    @Inject
    LookForDevicePresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LookForDeviceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RenravoApp) getApplicationContext()).getComponent().inject(this);
        setContentView(R.layout.view_look_for_device);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(presenter.getDevice().getName());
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
