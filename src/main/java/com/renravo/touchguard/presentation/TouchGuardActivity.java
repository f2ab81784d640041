/*
 * Screen that shows touch guard setup for one device and passes the user's actions to an injected
 * TouchGuardPresenter. start checks camera and storage permissions, then the overlay permission,
 * and only then launches with the device address as an extra. onCreate injects, loads that device
 * into the presenter, and picks the hint or main view by whether the guard is on. The presenter
 * navigates back through the TouchGuardRouter methods, and it is attached as router only between
 * onStart and onStop.
 */
package com.renravo.touchguard.presentation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.renravo.BaseActivityPlusButton;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.utils.CUtils;

import javax.inject.Inject;

public class TouchGuardActivity extends BaseActivityPlusButton implements TouchGuardRouter {
    /**
     * Request code sent with the overlay-settings intent so its result can be matched.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1234;

    @Inject TouchGuardPresenter presenter;

    public static void start(Context context, String deviceAddress) {
        // If either permission is missing, start asks for both and returns without launching, so
        // the caller must call start again after the grant. The cast means context must be an
        // Activity on this path, or a ClassCastException is thrown.
        if(!CUtils.checkCameraPermission(context) || !CUtils.checkExternalReadPermission(context)) {
            CUtils.showMultiplePermissionDialog(((Activity) context), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 19);
            return;
        }
        // Above LOLLIPOP_MR1 (API 22), drawing overlays needs a grant from system settings. start
        // sends the user there, and this screen is not opened afterwards.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !Settings.canDrawOverlays(context)) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())));
        } else {
            Intent intent = new Intent(context, TouchGuardActivity.class);
            // The key must match the one onCreate reads.
            intent.putExtra("current_device_address", deviceAddress);
            context.startActivity(intent);
        }
    }

    public void checkPermissionForLayout(){
        // Runs on every onStart, so the settings page reopens whenever the screen becomes visible
        // while the overlay permission is still missing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
        }
    }

    @Override
    protected void onPlusIconClicked() {

    }

    @Override
    protected void onActionButtonClicked() {
        // The analytics event is sent before the presenter enables the guard, so the event is
        // recorded even if enabling then throws.
        RenravoApp app = (RenravoApp) getApplicationContext();
        app.getAndInitDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Touch guard")
                .setAction("Touch Guard (Ativate)")
                .build());
        presenter.enableTouchGuard();
    }

    @Override
    public void navigateToHintView() {
        showRelativeLayout();
    }

    @Override
    public void navigateToTouchGuardMainView() {
        showCustomView(View.inflate(this, R.layout.view_touch_guard, null));
        showFrameLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RenravoApp) getApplicationContext()).getComponent().inject(this);
        // This is null when the activity was started without the extra, and the presenter receives
        // it as is.
        String deviceAddress = getIntent().getStringExtra("current_device_address");
        presenter.loadTrustedDevice(deviceAddress);

        setToolbarTitle(getString(R.string.touch_guard_title));
        setHeaderImage(R.drawable.ic_touch_img);
        setUppercaseHint(getString(R.string.touch_guard_hint_title));
        setHint(getString(R.string.touch_guard_hint_description));
        setButtonText(R.string.activate);
        setPlusIconVisible(false);
        // Below API 24 (N), the security level control is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            setSecurityLevelVisible(false);
        }

        // The initial view follows the guard's saved state, so a guard enabled earlier opens
        // straight into the main view.
        if (presenter.isGuardEnabled()) {
            navigateToTouchGuardMainView();
        } else
            navigateToHintView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The router is attached here and dropped in onStop, so the presenter's navigation calls
        // only reach a started activity.
        if(presenter != null)
            presenter.takeRouter(this);

        checkPermissionForLayout();
    }

    @Override
    protected void onStop() {
        // The router is dropped before super.onStop, so the presenter cannot navigate into an
        // activity that is being stopped.
        if(presenter != null)
            presenter.dropRouter(this);

        super.onStop();
    }
}
