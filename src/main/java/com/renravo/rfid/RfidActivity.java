/*
 * Shows a fixed web page about RFID module usage in a WebView that fills the screen, and makes the
 * action bar's up button act as back. start launches this screen from a given Context.
 */
package com.renravo.rfid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.renravo.BaseActivity;

public class RfidActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, RfidActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        webView.loadUrl("https://vendor.example/key-rfid-module-usage");
        setContentView(webView);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up button is
        // configured only when an action bar exists.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled as back, so it returns to whatever screen started this one rather than to
        // a fixed parent.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
