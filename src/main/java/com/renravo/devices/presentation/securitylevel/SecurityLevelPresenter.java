/*
 * Scores a device's protection by checking five features: stored passwords, touch guard, theft
 * alarm, PIN and an up-to-date backup. It returns each feature as a 0/1 flag, plus their sum under
 * "security_level_value". Preferences supply the PIN setting and the backup and password-change
 * timestamps, while the touch guard and link-loss objects report the other two switches. The three
 * navigation methods only forward a MAC address to the router, which opens the matching screen.
 */
package com.renravo.devices.presentation.securitylevel;

import com.renravo.core.RenravoPreferences;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HPassword;
import com.renravo.theftalarm.domain.LinkLossProcessorModern;
import com.renravo.touchguard.domain.ModernTouchGuard;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViewCallbacks;
import viper.ViperPresenter;

@Singleton
public class SecurityLevelPresenter extends ViperPresenter<ViewCallbacks, SecurityLevelRouter> {

    private RenravoPreferences mPreferences;
    private ModernTouchGuard mTouchGuard;
    private LinkLossProcessorModern mLinkLoss;

    @Inject
    SecurityLevelPresenter(RenravoPreferences preferences, ModernTouchGuard touchGuard, LinkLossProcessorModern linkLoss) {
        mPreferences = preferences;
        mTouchGuard     = touchGuard;
        mLinkLoss       = linkLoss;
    }

    private long getLastBackupTimeStamp(String hDeviceMac) {
        return mPreferences.getLastBackupTimeStamp(hDeviceMac);
    }

    private long getLastPassChangeTimeStamp(String hDeviceMac) {
        return mPreferences.getLastPasswordChangeTimeStamp(hDeviceMac);
    }

    private boolean isPinEnabled() {
        return mPreferences.isUsePinEnabled();
    }

    /**
     * Each passed check adds one, so the total ranges from 0 to 5. For example, passwords stored,
     * touch guard on, alarm off, PIN off and a newer backup gives 3. A null device yields a map
     * holding only the total, 0. The backup counts only when its timestamp is strictly later than
     * the last password change, so equal timestamps score 0.
     */
    public HashMap<String, Integer> getSecurityLevelHashMap(HDevice hDevice) {

        int securityLevelValue = 0;
        HashMap<String, Integer> map = new HashMap<>();

        if (hDevice != null) {

            // The list is cast to ArrayList, so the device must return that type or null.
            ArrayList<HPassword> hPasswordList = (ArrayList<HPassword>) hDevice.getPasswordList();

            if (hPasswordList == null || hPasswordList.isEmpty()) {
                map.put("password_manager", 0);
            } else {
                securityLevelValue++;
                map.put("password_manager", 1);
            }

            map.put("touch_guard", 0);

            if (mTouchGuard.isEnabled()) {
                securityLevelValue++;
                map.put("touch_guard", 1);
            } else {
                map.put("touch_guard", 0);
            }

            if (mLinkLoss.isForgettingEnable(hDevice.getMacAddress())) {
                securityLevelValue++;
                map.put("theft_alarm", 1);
            } else {
                map.put("theft_alarm", 0);
            }

            if (isPinEnabled()) {
                securityLevelValue++;
                map.put("pin", 1);
            } else {
                map.put("pin", 0);
            }

            if (getLastBackupTimeStamp(hDevice.getMacAddress()) > getLastPassChangeTimeStamp(hDevice.getMacAddress())) {
                securityLevelValue++;
                map.put("passwords_backup", 1);
            } else {
                map.put("passwords_backup", 0);
            }
        }

        map.put("security_level_value", securityLevelValue);

        return map;
    }


    public void toMyPasswordsActivity(String macAddress) {
        getRouter().toMyPasswordsActivity(macAddress);
    }

    public void toTheftAlarmActivity(String macAddress) {
        getRouter().toTheftAlarmActivity(macAddress);
    }

    public void toTouchGuardActivity(String macAddress) {
        getRouter().toTouchGuardActivity(macAddress);
    }

}
