/*
 * Shows the activity_privacy_policy layout as its own screen, opened through start from any
 * Context. onCreate turns on the action bar's up arrow, and onOptionsItemSelected sends that arrow
 * to onBackPressed.
 */
package com.renravo.privacypolicy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.renravo.BaseActivity;
import com.renravo.R;

public class PrivacyPolicyActivity extends BaseActivity {

    public static void start(Context context) {
        Intent i = new Intent(context, PrivacyPolicyActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The up arrow reports android.R.id.home, and treating it as back makes it leave this
        // screen the way the back button does; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
