/*
 * Shows a bottom-sheet panel rating one device's security, with a numbered row per protection
 * feature and a button to enable each missing one. The constructor requests injection of three
 * presenters through the application component, and onFinishInflate binds the layout.
 * onAttachedToWindow asks SecurityLevelPresenter for the flag map, paints every row and wires the
 * buttons. The caller must pass the device through setCurrentHDevice before the view is attached,
 * because both the rendering and the click handlers read that field. Every button first closes the
 * bottom sheet through DevicesPresenter and then navigates.
 */
package com.renravo.devices.presentation.securitylevel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.databinding.ViewSecurityLevelDialogBinding;
import com.renravo.devices.presentation.DevicesPresenter;
import com.renravo.devices.presentation.showmore.ShowMorePresenter;
import com.renravo.sdk.HDevice;

import java.util.HashMap;

import javax.inject.Inject;

import viper.ViewCallbacks;

public class SecurityLevelView extends LinearLayout implements ViewCallbacks {

    @Inject SecurityLevelPresenter securityLevelPresenter;
    @Inject DevicesPresenter devicesPresenter;
    @Inject ShowMorePresenter showMorePresenter;

    ViewSecurityLevelDialogBinding binding;
    /**
     * Labels drawn inside the grey circles of incomplete rows: password manager 1, theft alarm 2,
     * backup 3, touch guard 4, PIN 5. A completed row shows a check icon with empty text instead.
     */
    private final String EMPTY_STRING = "";
    private final String PASSWORD_MANAGER_NUMBER = "1";
    private final String THEFT_ALARM_NUMBER = "2";
    private final String BACKUP_NUMBER = "3";
    private final String BACKUP_TOUCH_GUARD_NUMBER = "4";
    private final String EYE_VERIFY_PIN_NUMBER = "5";

    /**
     * Set from outside and read again at click time, so replacing it after attach redirects the
     * handlers to the new device without re-rendering the rows.
     */
    private HDevice currentHDevice;

    public SecurityLevelView(Context context) {
        this(context, null);
    }

    public SecurityLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The application context is cast to RenravoApp. Any other application class throws
     * ClassCastException here.
     */
    public SecurityLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);

    }

    /**
     * Called on each attach; setting a listener replaces the previous one, so repeated attaches do
     * not stack handlers.
     */
    private void setButtonsOnClickListeners() {
        binding.securityLvlScreenCloseBtn.setOnClickListener(v -> {

            devicesPresenter.closeSecurityLevelBottomSheet();
        });

        binding.passwordManagerButtonTurnOn.setOnClickListener(v -> {

            devicesPresenter.closeSecurityLevelBottomSheet();
            securityLevelPresenter.toMyPasswordsActivity(currentHDevice.getMacAddress());
        });

        binding.theftAlarmButtonTurnOn.setOnClickListener(v -> {

            devicesPresenter.closeSecurityLevelBottomSheet();
            securityLevelPresenter.toTheftAlarmActivity(currentHDevice.getMacAddress());
        });

        // The backup3 and backup4 buttons do the same thing: both hand the whole device to
        // ShowMorePresenter rather than its MAC address.
        binding.backup3ButtonTurnOn.setOnClickListener(v -> {
            devicesPresenter.closeSecurityLevelBottomSheet();
            showMorePresenter.backupItemClicked(currentHDevice);
        });

        binding.backup4ButtonTurnOn.setOnClickListener(v -> {
            devicesPresenter.closeSecurityLevelBottomSheet();
            showMorePresenter.backupItemClicked(currentHDevice);
        });

        binding.touchGuardButtonTurnOn.setOnClickListener(v -> {
            devicesPresenter.closeSecurityLevelBottomSheet();
            securityLevelPresenter.toTouchGuardActivity(currentHDevice.getMacAddress());
        });

        binding.eyeVerifyPinButtonTurnOn.setOnClickListener(v -> {

            devicesPresenter.closeSecurityLevelBottomSheet();
            devicesPresenter.toSettingsActivity();

        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The flags below are unboxed through == 1, so each key the view reads must be present;
        // the presenter puts all five whenever the device is non-null.
        HashMap<String, Integer> map = securityLevelPresenter.getSecurityLevelHashMap(currentHDevice);

        binding.securityLvlScreenTitle.setText(currentHDevice.getName());
        // The security_level string is a format pattern that receives the total as a string, for
        // example "3".
        binding.securityLevelValue.setText(
                String.format(
                        getResources().getString(R.string.security_level),
                        Integer.toString(
                                map.get("security_level_value"))));

        if (map.get("password_manager") == 1) {
            binding.passwordManagerCheckingCycle.setBackgroundResource(R.drawable.ic_check_blue);
            binding.passwordManagerCheckingCycle.setText(EMPTY_STRING);
            binding.passwordManagerButtonTurnOn.setVisibility(GONE);

        } else {
            binding.passwordManagerCheckingCycle.setBackgroundResource(R.drawable.circle_grey);
            binding.passwordManagerCheckingCycle.setText(PASSWORD_MANAGER_NUMBER);
            // Turn-on buttons are made visible here and hidden in the enabled branches.
            binding.passwordManagerButtonTurnOn.setVisibility(VISIBLE);
        }

        if (map.get("theft_alarm") == 1) {
            binding.theftAlarmCheckingCycle.setBackgroundResource(R.drawable.ic_check_blue);
            binding.theftAlarmCheckingCycle.setText(EMPTY_STRING);
            binding.theftAlarmButtonTurnOn.setVisibility(GONE);

        } else {
            binding.theftAlarmCheckingCycle.setBackgroundResource(R.drawable.circle_grey);
            binding.theftAlarmCheckingCycle.setText(THEFT_ALARM_NUMBER);
            binding.theftAlarmButtonTurnOn.setVisibility(VISIBLE);
        }

            // Backup and touch-guard titles and texts are set visible on every attach.
            binding.backup3ItemTitle.setVisibility(VISIBLE);
            binding.backup3ItemTxt.setVisibility(VISIBLE);

            if (map.get("passwords_backup") == 1) {
                binding.backupCheckingCycle.setBackgroundResource(R.drawable.ic_check_blue);
                binding.backupCheckingCycle.setText(EMPTY_STRING);
                binding.backup3ButtonTurnOn.setVisibility(GONE);

            } else {
                // Only the stale-backup branch replaces this text; when the backup is current the
                // text keeps whatever it held before.
                binding.backup3ItemTxt.setText(getContext().getString(R.string.backup_not_actual_item_txt));

                binding.backupCheckingCycle.setBackgroundResource(R.drawable.circle_grey);
                binding.backupCheckingCycle.setText(BACKUP_NUMBER);
                binding.backup3ButtonTurnOn.setVisibility(VISIBLE);
            }

            binding.touchGuardItemTitle.setVisibility(VISIBLE);
            binding.touchGuardItemTxt.setVisibility(VISIBLE);

            if (map.get("touch_guard") == 1) {
                binding.backupTouchGuardCheckingCycle.setBackgroundResource(R.drawable.ic_check_blue);
                binding.backupTouchGuardCheckingCycle.setText(EMPTY_STRING);
                binding.touchGuardButtonTurnOn.setVisibility(GONE);

            } else {
                binding.backupTouchGuardCheckingCycle.setBackgroundResource(R.drawable.circle_grey);
                binding.backupTouchGuardCheckingCycle.setText(BACKUP_TOUCH_GUARD_NUMBER);
                binding.touchGuardButtonTurnOn.setVisibility(VISIBLE);
            }

            // Unlike the other rows, the PIN row also swaps its title between enabled and disabled
            // wording.
            if (map.get("pin") == 1) {
                binding.eyeVerifyPinItemTitle.setText(getContext().getResources().getString(R.string.pin_enabled_title_txt));
                binding.eyeVerifyPinCheckingCycle.setBackgroundResource(R.drawable.ic_check_blue);
                binding.eyeVerifyPinCheckingCycle.setText(EMPTY_STRING);
                binding.eyeVerifyPinButtonTurnOn.setVisibility(GONE);
            } else {
                binding.eyeVerifyPinItemTitle.setText(getContext().getResources().getString(R.string.pin_disabled_title_txt));
                binding.eyeVerifyPinCheckingCycle.setBackgroundResource(R.drawable.circle_grey);
                binding.eyeVerifyPinCheckingCycle.setText(EYE_VERIFY_PIN_NUMBER);
                binding.eyeVerifyPinButtonTurnOn.setVisibility(VISIBLE);
            }

        // Listeners are attached after rendering, so buttons are wired only once the view is in a
        // window.
        setButtonsOnClickListeners();
    }

    @Override
    protected void onFinishInflate() {
        // The binding is created from the inflated children before super runs, so it exists before
        // any attach reads it.
        binding = ViewSecurityLevelDialogBinding.bind(this);
        super.onFinishInflate();
    }

    public void setCurrentHDevice(HDevice currentHDevice) {
        this.currentHDevice = currentHDevice;
    }
}
