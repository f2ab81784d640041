package com.renravo.lastseen.presentation;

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
 * Map of where a disconnected device was last seen.
 */
public class LastSeenActivity extends BaseActivity {

    @Inject
    LastSeenPresenter presenter;

    public static void start(Context context, String macAddress) {
        Intent intent = new Intent(context, LastSeenActivity.class);
        intent.putExtra("current_device_address", macAddress);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RenravoApp) getApplicationContext()).getComponent().inject(this);
        // LastSeenView reads the device from the presenter while it inflates.
        presenter.setCurrentMacAddress(getIntent().getStringExtra("current_device_address"));
        setContentView(R.layout.view_last_seen);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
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
