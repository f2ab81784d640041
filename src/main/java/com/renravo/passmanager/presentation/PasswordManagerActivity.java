/*
 * Runs the password manager screen for one device, whose address arrives as an intent extra and is
 * handed to the injected presenter in onStart. The activity acts as the presenter's router: it
 * switches between the hint layout and the work layout, opens bottom-sheet dialogs for adding or
 * editing a password, and starts QR scans and permission requests. QR scan results come back
 * through onActivityResult and go to whichever dialog view was opened last. From onStart to onStop
 * a receiver listens for a device-disconnect broadcast and closes the screen when it arrives.
 * Overlay permission is checked on every resume, and if it is refused the screen closes.
 */
package com.renravo.passmanager.presentation;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.renravo.BaseActivityPlusButton;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.cautions.CautionProvider;
import com.renravo.sdk.HPassword;
import com.renravo.utils.CUtils;
import com.renravo.utils.QrIntentIntegrator;
import com.rey.material.app.BottomSheetDialog;

import javax.inject.Inject;

public class PasswordManagerActivity extends BaseActivityPlusButton implements PasswordManagerRouter {

    @Inject
    PasswordManagerPresenter mPasswordManagerPresenter;
    /**
     * Holds the dialog created most recently by the add or edit path, and this is the one
     * closeDialog dismisses.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private AddAndEditPasswordView addPasswordView;
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1224;
    /**
     * Set to true when the add dialog is shown and back to false by closeDialog or by the cancel
     * listener, so repeated taps on plus or the action button do not stack add dialogs.
     */
    private boolean isAddPasswordDialogOpened;
    /**
     * Receives QR scan results and is replaced each time an add or edit dialog opens.
     */
    private AddAndEditPasswordView passwordView;
    private MenuItem mSortItem;
    private BroadcastReceiver mDeviceConnectionReceiver;

    /**
     * The extra key written here must match the key that onStart reads when it passes the address
     * to the presenter.
     */
    public static void start(Context context, String deviceMacAddress) {
        Intent intent = new Intent(context, PasswordManagerActivity.class);
        intent.putExtra("current_device_address", deviceMacAddress);
        context.startActivity(intent);
    }

    public void checkPermissionForLayout() {
        // Overlay permission only has to be granted at runtime from API 23 on, so for API 22 and
        // lower nothing is requested.
        if(Build.VERSION.SDK_INT > 22) {
            if (!Settings.canDrawOverlays(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    // The user's choice is read back in onActivityResult under the same request
                    // code.
                    startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
            }
        }
    }

    @Override
    public void closeDialog() {
        // Expects a dialog to have been opened earlier, because mBottomSheetDialog stays null
        // until then.
        mBottomSheetDialog.dismiss();
        isAddPasswordDialogOpened = false;
    }

    @Override
    protected void onPlusIconClicked() {
        openAddPasswordDialog();
    }

    @Override
    protected void onActionButtonClicked() {
        openAddPasswordDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            // The result code is ignored and the permission is checked again directly, so leaving
            // the settings screen without granting it closes the activity.
            if (!Settings.canDrawOverlays(this)) {
                finish();
            }
        } else if (requestCode == 5551) {
            // The scan was started with a custom request code, so the result is parsed with the integrator's own code
            IntentResult result = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, resultCode, data);
            // A cancelled scan gives null contents, and no open dialog leaves passwordView null;
            // in either case the result is dropped.
            if (passwordView != null && result != null && result.getContents() != null) {
                setQrScannerResult(passwordView, result.getContents());
            }
        }
    }

    private void setQrScannerResult(QrScannerCallBack forWhom, String scanResult) {
        forWhom.setQrScannerResult(scanResult);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RenravoApp) getApplicationContext()).getComponent()
                .inject(this);
            setToolbarTitle(getString(R.string.password_manager_title));
            setHeaderImage(R.drawable.ic_sync_img);
            setUppercaseHint(getString(R.string.password_manager_hint_title));
            setHint(getString(R.string.password_manager_hint_description));
            setButtonText(R.string.add_first_password);
            showCustomView(View.inflate(PasswordManagerActivity.this, R.layout.view_password_manager, null));
            mDeviceConnectionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    CautionProvider.generateNewToast(getApplicationContext(), R.string.device_disconnected, Toast.LENGTH_LONG).show();
                    finish();
                }
            };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_password_manager, menu);
        plusMenuItem = menu.findItem(R.id.tool_bar_plus_icon);
        mSortItem = menu.findItem(R.id.tool_bar_sort_icon);
        // Sort starts hidden and only becomes visible when the presenter calls showWorkView.
        mSortItem.setVisible(false);
        plusMenuItem.setVisible(plusIconEnabled);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.tool_bar_plus_icon) {
            onPlusIconClicked();
        } else if (itemId == R.id.tool_bar_sort_icon) {
            mPasswordManagerPresenter.onSortClicked();
        } else if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void showHintView() {
        // The presenter may switch views before the options menu exists, so the menu item can
        // still be null here.
        if(mSortItem != null) {
            mSortItem.setVisible(false);
        }
        showRelativeLayout();
    }

    @Override
    public void showWorkView() {
        if(mSortItem != null) {
            mSortItem.setVisible(true);
        }
        showFrameLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermissionForLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPasswordManagerPresenter != null) {
            // The router is attached before the address is set, and the address is set again on
            // every start from the launching intent.
            mPasswordManagerPresenter.takeRouter(this);
            mPasswordManagerPresenter.setDeviceMacAddress(getIntent().getStringExtra("current_device_address"));
        }
        // Registered in onStart and unregistered in onStop so that the two calls stay paired
        // across every start and stop.
        registerReceiver(mDeviceConnectionReceiver, new IntentFilter("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_DISCONNECTED"));
    }

    @Override
    protected void onStop() {
        if (mPasswordManagerPresenter != null) {
            // Detaching the router here keeps the presenter from driving this activity while it is
            // stopped.
            mPasswordManagerPresenter.dropRouter(this);
        }
        unregisterReceiver(mDeviceConnectionReceiver);
        super.onStop();
    }

    @Override
    public void openAddPasswordDialog() {
        if (!isAddPasswordDialogOpened) {
            mBottomSheetDialog = new BottomSheetDialog(this, R.style.AppTheme_BottomSheetDialog);
            View view = getLayoutInflater().inflate(R.layout.view_add_and_edit_password, null);
            mBottomSheetDialog.setContentView(view);
            passwordView = (AddAndEditPasswordView)view;
            mBottomSheetDialog.show();
            // Touching outside the dialog does not dismiss it, so the flag is cleared only by a
            // cancel or by closeDialog.
            mBottomSheetDialog.setOnCancelListener(dialog -> isAddPasswordDialogOpened = false);
            mBottomSheetDialog.setCanceledOnTouchOutside(false);
            isAddPasswordDialogOpened = true;
            this.addPasswordView = (AddAndEditPasswordView) view;
        }
    }

    @Override
    public void openEditPasswordDialog(HPassword selectedPassword) {
        // Unlike the add path, this has no open-dialog guard and never changes
        // isAddPasswordDialogOpened.
        mBottomSheetDialog = new BottomSheetDialog(this, R.style.AppTheme_BottomSheetDialog);
        View view = getLayoutInflater().inflate(R.layout.view_add_and_edit_password, null);
        this.passwordView = (AddAndEditPasswordView)view;
        // The password is loaded into the view before the view is placed in the dialog and shown.
        passwordView.setPassForEditing(selectedPassword);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
    }

    @Override
    public void requestCamerPermission() {
            CUtils.showMultiplePermissionDialog(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 19);
    }

    @Override
    public void startQrScan(int requestCode) {
        final QrIntentIntegrator qrIntegrator =
                new QrIntentIntegrator(this);
        qrIntegrator.setCaptureActivity(CaptureActivityPortrait.class);
        // The result returns to onActivityResult, which treats only request code 5551 as a scan
        // result.
        qrIntegrator.initiateScan(requestCode);
    }

    /**
     * The add and edit dialog view implements this, so setQrScannerResult can pass scanned text to
     * it.
     */
    interface QrScannerCallBack {
        void setQrScannerResult(String result);
    }
}
