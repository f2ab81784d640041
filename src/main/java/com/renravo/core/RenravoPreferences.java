/*
 * Declares the app's settings store. It has global flags such as first start, GPS, safe mode, PIN,
 * auto password and fingerprint, plus per-channel buzzer and LED switches and per-device
 * theft-alarm and timestamp values. Callers depend only on these getter and setter pairs, and
 * storage is left to implementations.
 */
package com.renravo.core;

public interface RenravoPreferences {

    void setShowPredefinedAction(boolean enabled);

    boolean isShowPredefinedAction();

    /**
     * Keyed by a channel number passed as a string, so each channel keeps its own buzzer and LED
     * setting.
     */
    void setBuzzerIsEnabled(String channelNo, boolean enabled);

    boolean isBuzzerEnabled(String channelNo);

    void setIsLedIndicationEnabled(String channelNo, boolean enabled);

    boolean isLedIndicationEnabled(String channelNo);

    boolean isFirstStart();
    void setFirstStart(boolean flag);

    boolean isXiaomiFirstStart();
    void setIsXiaomiFirstStart(boolean flag);

    boolean isUseGpsEnabled();
    void setUseGpsEnabled(boolean flag);

    boolean isUseSafeModeEnabled();
    void setUseSafeModeEnabled(boolean flag);

    boolean isUsePinEnabled();
    void setUsePinEnabled(boolean pinEnabled);

    boolean isUseAutoPassword();
    void setUseAutoPassword(boolean useAutoPass);

    boolean isTouchGuardEmailSend();
    void setIsTouchGuardEmailSend(boolean send);

    boolean isFingerPrintEnaled();
    void setUseFingerPrint(boolean enabled);

    boolean isEnabledTheftAlarmForDevice(String deviceAddress);
    /**
     * The argument order here is enabled, then address, unlike setProximityForDeviceTheftAlarm,
     * which takes the address first.
     */
    void setIsEnabledTheftAlarmForDevice(boolean enabled, String deviceAddress);

    int getProximityForDeviceTheftAlarm(String deviceAddress);
    void setProximityForDeviceTheftAlarm(String address, int distance);

    boolean getIsUseSoundHDeviceTheftAlarm(String deviceAddress);
    void setUseSoundHDeviceTheftAlarm(boolean use, String deviceAddress);

    /**
     * Stored per device address as a long, so each device keeps its own backup and password-change
     * stamps.
     */
    long getLastBackupTimeStamp(String deviceAddress);
    void setLastBackupTimeStamp(String deviceAddress, long date);

    long getLastPasswordChangeTimeStamp(String deviceAddress);
    void setLastPasswordChangeTimeStamp(String deviceAddress, long date);

    boolean isReloginNeeded();
    void setIsReloginNeeded(boolean needed);


    boolean isUserUpdatedFrom106();
    void setUserUpdatedFrom106(boolean updated);

    void clear();
}
