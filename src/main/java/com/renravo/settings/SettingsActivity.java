/*
 * Hosts the settings screen, where switches for safe mode, a PIN lock and fingerprint unlock are
 * tied to a SettingsPresenter that stores the choices. The activity serves as both the presenter's
 * view and its router. It binds both in onResume and drops them in onPause. Switch changes reach
 * the presenter through one shared checked-change listener that branches on the view id. PIN
 * enabling goes through LockActivity, started for a result. Setting a switch in code while the
 * shared listener is attached fires that listener again, so several methods detach it around
 * programmatic updates.
 */
package com.renravo.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.renravo.BaseActivity;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.lock.LockActivity;
import com.renravo.logout.LogoutActivity;

import javax.inject.Inject;

public class SettingsActivity extends BaseActivity implements SettingsRouter, SettingsViewCallback {

    /**
     * Request code reserved for a PIN confirmation result; it differs from SET_PASS_REQUEST so the
     * two results can be told apart.
     */
    private final static int CONFIRM_PASS_REQUEST = 1;
    /**
     * Request code passed to startActivityForResult when LockActivity is opened to set a new PIN.
     */
    private final static int SET_PASS_REQUEST = 2;

    @Inject
    SettingsPresenter presenter;
    @Inject
    RenravoSharedPreferences preferences;

    private SwitchCompat usePinSwitch;
    private FrameLayout usePinSwitchContainer;
    private SwitchCompat useSafeModeSwitch;
    private SwitchCompat useFingerprintSwitch;

    /**
     * Any Context is accepted, and SettingsActivity is launched from it with an explicit intent.
     */
    public static void start(Context activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    @Override
    public void moveToLogout() {
        LogoutActivity.start(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        ((RenravoApp) getApplication()).getComponent().inject(this);
        usePinSwitch = (SwitchCompat) findViewById(R.id.settings_pin_switch);
        usePinSwitchContainer = (FrameLayout) findViewById(R.id.settings_pin_switch_container);
        useSafeModeSwitch = (SwitchCompat) findViewById(R.id.settings_safe_mode_switch);
        useFingerprintSwitch = (SwitchCompat) findViewById(R.id.settings_finger_print_switch);
        // Logout goes to the presenter, which routes back to moveToLogout on this activity.
        findViewById(R.id.settings_logout).setOnClickListener(v -> presenter.logout());
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar up arrow behaves exactly like the back button rather than navigating
            // to a parent activity.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The PIN container and safe mode listeners are removed before the presenter is unbound,
        // so those controls cannot call it while it holds no view.
        usePinSwitchContainer.setOnClickListener(null);
        useSafeModeSwitch.setOnCheckedChangeListener(null);
        presenter.dropView(this);
        presenter.dropRouter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.takeView(this);
        presenter.takeRouter(this);
        // Listeners are attached only after the presenter holds this view and router, so a tap
        // finds both bound.
        usePinSwitchContainer.setOnClickListener(pinClickListener);
        useSafeModeSwitch.setOnCheckedChangeListener(checkedChangeListener);
        useFingerprintSwitch.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void onSafeModeError(Throwable error, boolean checked) {
        Log.d("safe_mode", "Error: " + error.getMessage());
        // The listener is detached while the switch is reverted; otherwise setChecked would fire
        // enableSafeMode again with the reverted value and repeat the device write.
        useSafeModeSwitch.setOnCheckedChangeListener(null);
        useSafeModeSwitch.setChecked(!checked);
        useSafeModeSwitch.setOnCheckedChangeListener(checkedChangeListener);
        // Retry resends the value the user originally asked for. For example, a failed enable
        // shows the switch off but retries enableSafeMode(true).
        CautionProvider.generateNewSnackBar(useSafeModeSwitch, R.string.safe_mode_fail, R.string.try_again, v -> {
            presenter.enableSafeMode(checked);
        }).show();
    }


    /**
     * One listener shared by the safe mode, PIN and fingerprint switches, dispatching on the id of
     * the switch that changed.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
        switch (buttonView.getId()) {
            case R.id.settings_safe_mode_switch:
                presenter.enableSafeMode(isChecked);
                break;
            case R.id.settings_pin_switch:
                if (isChecked) {
                    // The PIN_APP flag is set before LockActivity opens, so that screen runs in
                    // PIN-setting mode with the settings action.
                    preferences.setBooleanPreference("PIN_APP", true);
                    Intent intent = new Intent(SettingsActivity.this, LockActivity.class);
                    intent.setAction("com.renravo.safeband.SETTINGS");
                    startActivityForResult(intent, SET_PASS_REQUEST);
                } else {
                    presenter.enablePin(false);
                    // Fingerprint unlock depends on a PIN, so turning the PIN off also unchecks
                    // fingerprint, which re-enters this listener and disables it in the presenter.
                    useFingerprintSwitch.setChecked(false);
                }
                break;
            case R.id.settings_finger_print_switch:
                // Fingerprint needs the PIN switch on. If the user checks it with the PIN off,
                // setChecked(false) re-enters this listener with false, which calls
                // setFingerprintEnabled(false), and a toast explains why.
                if (!usePinSwitch.isChecked() && isChecked) {
                    useFingerprintSwitch.setChecked(false);
                    CautionProvider.generateNewToast(getApplicationContext(), R.string.core_error_fingerprint_turn_on, Toast.LENGTH_LONG).show();
                } else if (isChecked) {
                    presenter.setFingerprintEnabled(true);
                } else {
                    presenter.setFingerprintEnabled(false);
                }
                break;
            default:
                break;
        }
    };

    /**
     * Taps land on the container around the PIN switch, and the stored PIN state decides the
     * action rather than the switch's own checked state.
     */
    private View.OnClickListener pinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!presenter.isPinEnabled()) {
                preferences.setBooleanPreference("PIN_APP", true);
                Intent intent = new Intent(SettingsActivity.this, LockActivity.class);
                intent.setAction("com.renravo.safeband.SETTINGS");
                startActivityForResult(intent, SET_PASS_REQUEST);
            } else {
                presenter.enablePin(false);
                useFingerprintSwitch.setChecked(false);
                // The switch is re-read from stored preferences after disabling, so it mirrors
                // what was saved rather than the tap.
                usePinSwitch.setChecked(presenter.isPinEnabled());
            }
        }
    };

    @Override
    public void populateSwitchesWithValues(boolean gps, boolean safeMode, boolean pin, boolean autoPassword) {
        // The safe mode and PIN values are applied to their switches here.
        useSafeModeSwitch.setChecked(safeMode);
        usePinSwitch.setChecked(pin);
    }

    @Override
    public void setFingerPrintSwitchState(boolean enabled) {
        useFingerprintSwitch.setChecked(enabled);
    }

    @Override
    public void showFingerPrintSwitch() {
        // The fingerprint row appears only once the presenter has a status that supports it.
        findViewById(R.id.finger_print_settings_holder).setVisibility(View.VISIBLE);
    }

    @Override
    public void showSetupFingerprintPrompt() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.setup_fingerprint);
        alertDialog.setMessage(R.string.setup_fingerprint_message);

        alertDialog.setPositiveButton(android.R.string.yes,
                (dialog, which) -> {
                    // The positive button opens the system security settings, where the user can
                    // enroll a fingerprint.
                    Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                    startActivity(intent);
                    dialog.dismiss();
                });

        alertDialog.setNegativeButton(android.R.string.no,
                (dialog, which) ->  dialog.dismiss());

        alertDialog.create().show();
    }
}
