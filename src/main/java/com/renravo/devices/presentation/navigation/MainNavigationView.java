/*
 * Navigation drawer menu. It injects the shared MainNavigationPresenter in its constructor and,
 * once inflated, installs one item-selected listener that turns menu ids into presenter click
 * methods. It never calls takeView, so the presenter's view is the header, not this menu.
 */
package com.renravo.devices.presentation.navigation;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.util.AttributeSet;

import com.renravo.RenravoApp;
import com.renravo.R;

import javax.inject.Inject;

public class MainNavigationView extends NavigationView {

    @Inject
    MainNavigationPresenter presenter;

    public MainNavigationView(Context context) {
        this(context, null);
    }

    public MainNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The cast requires the application context to be a RenravoApp, and injection finishes
        // here before onFinishInflate uses the presenter.
        super(context, attrs, defStyleAttr);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Set after inflation so the listener is installed once per view. It uses the presenter
        // without a null check.
        setNavigationItemSelectedListener(item -> {
            // Handle navigation view item clicks here.
            int id = item.getItemId();
            // Ids not listed below fall through and trigger no navigation.
            if (id == R.id.nav_notification) {
                presenter.notificationItemClicked();
            } else if (id == R.id.nav_gallery) {
                presenter.galleryItemClicked();
            } else if (id == R.id.nav_places) {
                presenter.placesItemClicked();
            } else if (id == R.id.nav_settings) {
                presenter.settingsItemClicked();
            } else if (id == R.id.rfid_usage) {
                presenter.settingsRfidClicked();
            } else if (id == R.id.help_support) {
                presenter.helpSupportItemClicked();
            } else if (id == R.id.nav_about) {
                presenter.aboutItemClicked();
            } else if (id == R.id.nav_privacy_policy) {
                presenter.privacyPolicyClicked();
            }

            // Returning true for every id, including unmatched ones, tells NavigationView to show
            // the tapped item as selected.
            return true;
        });
    }
}
