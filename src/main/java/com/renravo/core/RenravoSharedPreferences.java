/*
 * Stores the app's settings in the default SharedPreferences of the given Context. For a few
 * toggles it also reports the change to a Google Analytics tracker before saving it. Getters read
 * one key with a fixed default. Setters write through an editor and apply(), so the new value is
 * visible to reads at once and reaches disk in the background. Per-device values get their own
 * key, built by appending the device's MAC string to a fixed prefix. The generic get/set methods
 * take any of the public key constants and share storage with the typed accessors.
 */
package com.renravo.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.renravo.RenravoApp;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RenravoSharedPreferences implements RenravoPreferences {

    /**
     * Default returned by getStringPreference when a key holds no string, so callers get "" rather
     * than null.
     */
    public static final String EMPTY_STRING = "";
    public static final String EYE_VERIFY = "EYE_VERIFY";
    public static final String PASSWORD_BLOCKER = "PASSWORD_BLOCKER";
    public static final String SETTING_PIN = "PIN";
    public static final String SETTING_PIN_APP = "PIN_APP";
    public static final String SETTING_PIN_GALLERY = "PIN_GALLERY";
    public static final String SETTING_TIME_FORMAT = "TIME_FORMAT";
    public static final String SETTING_USE_GPS = "USE_GPS";
    public static final String SETTING_USE_SAFE_MODE = "USE_GPS";
    public static final String SETTING_NOTIFICATION = "NOTIFICATION";

    public static final String SETTING_USE_ALL_SOUND = "USE_ALL_SOUND";
    public static final String SETTING_USE_CONNECT_SOUND = "USE_CONNECT_SOUND";
    public static final String SETTING_USE_DISCONNECT_SOUND = "USE_DISCONNECT_SOUND";
    public static final String RELOGIN_NEEDED = "RELOGIN_NEEDED";

    public static final String TOUCH_GUARD_ENABLING = "TOUCH_GUARD_ENABLING";
    public static final String TOUCH_GUARD_CAMID = "TOUCH_GUARD_CAMID";
    public static final String TOUCH_GUARD_FREQUENCY = "TOUCH_GUARD_FREQUENCY";

    public static final String AUTO_PASSWORD = "AUTO_PASSWORD";
    public static final String NOT_FIRST_START = "NOT_FIRST_START";
    public static final String TRUSTED_PLACE_PROFILES = "TRUSTED_PLACE_PROFILES";

    /**
     * Private keys are reached only through the typed accessors below; the indicator, backup,
     * password-change, theft-alarm and proximity ones are prefixes that get a MAC appended.
     */
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String USE_FINGER_PRINT = "use_finger_print";
    private static final String USE_AUTO_PASSWORD= "use_auto_password";
    private static final String USE_PIN = "use_pin";
    private static final String USER_UPDATED_FROM_106 = "user_updated_from_106_version_code";
    private static final String USE_SAFE_MODE = "use_safe_mode";
    private static final String USE_GPS = "use_gps";
    private static final String BUZZER_INDICATOR_STATUS = "BUZZER_INDICATOR_STATUS";
    private static final String LED_INDICATOR_STATUS = "LED_INDICATOR_STATUS";
    private static final String BACKUP_TIME_STAMP = "backup_time_stamp";
    private static final String XIAOMI_FIRST_START = "xiaomi_caution";
    private static final String PASSWORDS_CHANGE_TIME_STAMP = "passwords_change_time_stamp";

    private static final String USE_ALARM_FOR_TRUSTED_PLACE = "use_alarm_for_trusted_place";
    private static final String USE_SOUND_HDEVICE_THEFT_ALARM= "use_sound_hdevice_theft_alarm";
    private static final String PROXIMITY_FOR_DEVICE_THEFT_ALARM = "proximity_for_device_theft_alarm";
    private static final String TOUCH_GUARD_SEND_EMAIL = "TOUCH_GUARD_SEND_EMAIL";
    private static final String SHOW_PREDEFINED_ACTION = "show_predefined_action";


    public static final String NOTIFICATION_FACTORY_ENABLE = "NOTIFICATION_FACTORY_ENABLE";
    public static final String SMS_FACTORY_ENABLE = "SMS_FACTORY_ENABLE";
    public static final String EMAIL_FACTORY_ENABLE = "EMAIL_FACTORY_ENABLE";
    public static final String CALL_FACTORY_ENABLE = "CALL_FACTORY_ENABLE";
    public static final String SHOW_XIAOMI_MESSAGE = "SHOW_XIAOMI_MESSAGE";
    public static final String SLAVE_SOUND = "SLAVE_SOUND";
    public static final String VIBRATION_PATTERN_DEFAULT_ID = "VIBRATION_PATTERN_DEFAULT_ID";

    public static final String REPEAT_MESSAGE_TO_DEVICE = "REPEAT_MESSAGE_TO_DEVICE";
    public static final String PROXIMITY_UPPER_LIMIT = "PROXIMITY_UPPER_LIMIT";
    public static final String PROXIMITY_LOWER_LIMIT = "PROXIMITY_LOWER_LIMIT";


    public static final String ADM_PREFS = "ADM_PREFS";


    /**
     * The application's default preference store; every accessor in this class reads and writes
     * this one store.
     */
    private final SharedPreferences mPreferences;
    /**
     * Tracker used only by the setters that log settings changes as analytics events.
     */
    private final Tracker mAnalyticsTracker;

    @Inject
    public RenravoSharedPreferences(Context context) {

        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The application Context must be a RenravoApp, otherwise this cast throws
        // ClassCastException and construction fails.
        mAnalyticsTracker = ((RenravoApp) context.getApplicationContext()).getAndInitDefaultTracker();
    }

    @Override
    public boolean isFirstStart() {
        // Defaults to true, so a fresh install or a cleared store reads as a first start until
        // setFirstStart(false) is stored.
        return mPreferences.getBoolean(FIRST_LAUNCH, true);
    }

    public String getStringPreference(String key) {
        // A missing key returns EMPTY_STRING; a key holding a non-string value makes getString
        // throw ClassCastException.
        return mPreferences.getString(key, EMPTY_STRING);
    }

    public void setStringPreference(String key, String value) {
        // apply() updates the in-memory map at once and writes to disk asynchronously, so no
        // success or failure is reported here.
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBooleanPreference(String key) {
        // A missing key reads as false; the public keys used by typed accessors such as
        // RELOGIN_NEEDED and SETTING_PIN_APP can be read here too, giving the same value.
        return mPreferences.getBoolean(key, false);
    }

    public void setBooleanPreference(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getIntegerPreference(String key) {
        // A missing key reads as 0, which cannot be told apart from a stored 0.
        return mPreferences.getInt(key, 0);
    }

    public void setIntegerPreference(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    @Override
    public void setFirstStart(boolean isFirstStart) {
        mPreferences.edit().putBoolean(FIRST_LAUNCH, isFirstStart).apply();
    }

    @Override
    public boolean isFingerPrintEnaled() {
        return mPreferences.getBoolean(USE_FINGER_PRINT, false);
    }

    @Override
    public void setUseFingerPrint(boolean value) {
        mPreferences.edit().putBoolean(USE_FINGER_PRINT, value).apply();
    }

    @Override
    public boolean isUseAutoPassword() {
        return mPreferences.getBoolean(USE_AUTO_PASSWORD, false);
    }

    @Override
    public void setUseAutoPassword(boolean value) {
        mPreferences.edit().putBoolean(USE_AUTO_PASSWORD, value).apply();
    }

    @Override
    public boolean isReloginNeeded() {
        return mPreferences.getBoolean(RELOGIN_NEEDED, false);
    }

    @Override
    public void setIsReloginNeeded(boolean value) {
        mPreferences.edit().putBoolean(RELOGIN_NEEDED, value).apply();
    }

    @Override
    public boolean isUsePinEnabled() {
        // Reads the public SETTING_PIN_APP key, so getBooleanPreference(SETTING_PIN_APP) returns
        // the same value.
        return mPreferences.getBoolean(SETTING_PIN_APP, false);
    }

    @Override
    public void setUsePinEnabled(boolean value) {
        // The analytics event is sent before the value is stored, and the action label follows the
        // new value: true gives the "(enable)" text, false the "(disable)" text.
        mAnalyticsTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Menu/settings")
                .setAction((value ? "Require PIN to Open App (enable)" : "Require PIN to Open App (disable)"))
                .build());
        mPreferences.edit().putBoolean(SETTING_PIN_APP, value).apply();
    }

    @Override
    public boolean isUserUpdatedFrom106() {
        return mPreferences.getBoolean(USER_UPDATED_FROM_106, false);
    }

    @Override
    public void setUserUpdatedFrom106(boolean value) {
        mPreferences.edit().putBoolean(USER_UPDATED_FROM_106, value).apply();
    }

    @Override
    public long getLastBackupTimeStamp(String mac) {
        // The key is the prefix plus the MAC, e.g. mac "00:11:22:33:44:55" reads
        // "backup_time_stamp00:11:22:33:44:55"; 0 means nothing was recorded for that device.
        return mPreferences.getLong(BACKUP_TIME_STAMP + mac, 0);
    }

    @Override
    public void setLastBackupTimeStamp(String mac, long value) {
        mPreferences.edit().putLong(BACKUP_TIME_STAMP + mac, value).apply();
    }

    @Override
    public long getLastPasswordChangeTimeStamp(String mac) {
        return mPreferences.getLong(PASSWORDS_CHANGE_TIME_STAMP + mac, 0);
    }

    @Override
    public void setLastPasswordChangeTimeStamp(String mac, long value) {
        // The in-memory Device found through the ServiceMain singleton is updated first; if that
        // lookup or call throws, the preference below is not written.
        ServiceMain.getInstance().getDeviceObserver().getDeviceByAddress(mac).setLastChangesTimeStamp(value);
        mPreferences.edit().putLong(PASSWORDS_CHANGE_TIME_STAMP + mac, value).apply();
    }

    @Override
    public boolean isUseSafeModeEnabled() {
        return mPreferences.getBoolean(USE_SAFE_MODE, false);
    }

    @Override
    public void setUseSafeModeEnabled(boolean value) {
        // As with the PIN toggle, the event goes out before the value is saved.
        mAnalyticsTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Menu/settings")
                .setAction((value ? "Safe energy mode (enable)" : "Safe energy mode (disable)"))
                .build());
        mPreferences.edit().putBoolean(USE_SAFE_MODE, value).apply();
    }

    @Override
    public boolean isUseGpsEnabled() {
        return mPreferences.getBoolean(USE_GPS, false);
    }

    @Override
    public void setUseGpsEnabled(boolean value) {
        mPreferences.edit().putBoolean(USE_GPS, value).apply();
    }

    @Override
    public boolean isBuzzerEnabled(String mac) {
        return mPreferences.getBoolean(BUZZER_INDICATOR_STATUS + mac, false);
    }

    @Override
    public void setBuzzerIsEnabled(String mac, boolean value) {
        // Logged under the device-properties category; the event carries only the new on/off
        // state, not the MAC.
        mAnalyticsTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Properties/Show more")
                .setAction((value ? "Sound Indication (enable)" : "Sound Indication (disable)"))
                .build());
        mPreferences.edit().putBoolean(BUZZER_INDICATOR_STATUS + mac, value).apply();
    }

    @Override
    public boolean isLedIndicationEnabled(String mac) {
        return mPreferences.getBoolean(LED_INDICATOR_STATUS + mac, false);
    }

    @Override
    public void setIsLedIndicationEnabled(String mac, boolean value) {
        mAnalyticsTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Properties/Show more")
                .setAction((value ? "LED Indicator (enable)" : "LED Indicator (disable)"))
                .build());
        mPreferences.edit().putBoolean(LED_INDICATOR_STATUS + mac, value).apply();
    }



    public boolean getIsUseAllSound() {
        // Unlike most flags here this one defaults to true when unset. No typed setter exists in
        // this class; it can be written with setBooleanPreference(SETTING_USE_ALL_SOUND, value).
        return mPreferences.getBoolean(SETTING_USE_ALL_SOUND, true);
    }

    @Override
    public boolean isXiaomiFirstStart() {
        // Defaults to true until setIsXiaomiFirstStart(false) is stored.
        return mPreferences.getBoolean(XIAOMI_FIRST_START, true);
    }

    @Override
    public void setIsXiaomiFirstStart(boolean value) {
        mPreferences.edit().putBoolean(XIAOMI_FIRST_START, value).apply();
    }


    @Override
    public void clear() {
        // Removes every key in the default store, including per-device entries and first_launch,
        // so isFirstStart returns true again afterwards.
        mPreferences.edit().clear().apply();
    }

    @Override
    public boolean isEnabledTheftAlarmForDevice(String mac) {
        return mPreferences.getBoolean(USE_ALARM_FOR_TRUSTED_PLACE + mac, false);
    }

    @Override
    public void setIsEnabledTheftAlarmForDevice(boolean isEnabled, String mac) {
        // The arguments come in (flag, mac) order here, unlike the (mac, flag) order of the buzzer
        // and LED setters.
        mPreferences.edit().putBoolean(USE_ALARM_FOR_TRUSTED_PLACE + mac, isEnabled).apply();
    }

    @Override
    public void setUseSoundHDeviceTheftAlarm(boolean value, String mac) {
        mPreferences.edit().putBoolean(USE_SOUND_HDEVICE_THEFT_ALARM + mac, value).apply();
    }

    @Override
    public boolean getIsUseSoundHDeviceTheftAlarm(String mac) {
        return mPreferences.getBoolean(USE_SOUND_HDEVICE_THEFT_ALARM + mac, false);
    }

    @Override
    public void setProximityForDeviceTheftAlarm(String mac, int value) {
        mPreferences.edit().putInt(PROXIMITY_FOR_DEVICE_THEFT_ALARM + mac, value).apply();
    }

    @Override
    public int getProximityForDeviceTheftAlarm(String mac) {
        // Returns -1 when no proximity was ever stored for this MAC, so an unset value is distinct
        // from a stored 0.
        return mPreferences.getInt(PROXIMITY_FOR_DEVICE_THEFT_ALARM + mac, -1);
    }

    @Override
    public void setIsTouchGuardEmailSend(boolean value) {
        mPreferences.edit().putBoolean(TOUCH_GUARD_SEND_EMAIL, value).apply();
    }

    @Override
    public boolean isTouchGuardEmailSend() {
        return mPreferences.getBoolean(TOUCH_GUARD_SEND_EMAIL, false);
    }

    @Override
    public boolean isShowPredefinedAction() {
        return mPreferences.getBoolean(SHOW_PREDEFINED_ACTION, false);
    }

    @Override
    public void setShowPredefinedAction(boolean value) {
        mPreferences.edit().putBoolean(SHOW_PREDEFINED_ACTION, value).apply();
    }
}
