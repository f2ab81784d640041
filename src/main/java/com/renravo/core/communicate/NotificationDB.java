/*
 * Holds the notification settings for one app package: the package name, a device address, an
 * indicator number, a vibration pattern id, an active flag and an optional daily silent window. A
 * record is built either from explicit values or from a ContentValues row keyed by
 * SystemIndicatorAppDBFactory column names. NotificationFactory looks these records up by package
 * name to fill events. isSilentNow combines the silent flag with the stored start and stop times.
 */
package com.renravo.core.communicate;

import android.content.ContentValues;

import com.renravo.core.db.SystemIndicatorAppDBFactory;
import com.renravo.utils.CUtilsDate;

public class NotificationDB {

    private int id;
    private String mDeviceAddress;
    private String packageName;
    private int systemIndicatorNumber;
    private int vibraPatternId;
    private boolean active;

    private boolean enabledSilent;
    private int silentStartHour;
    private int silentStartMinute;
    private int silentStopHour;
    private int silentStopMinute;

    /**
     * Public string keys, each equal to its own constant name.
     */
    public static final String EXTRA_NOTIF_SETTINGS_ID = "EXTRA_NOTIF_SETTINGS_ID";
    public static final String EXTRA_NOTIF_SETTINGS_PAC_NAME = "EXTRA_NOTIF_SETTINGS_PAC_NAME";
    public static final String EXTRA_NOTIF_SETTINGS_PATTERN_VIBRA = "EXTRA_NOTIF_SETTINGS_PATTERN_VIBRA";
    public static final String EXTRA_NOTIF_SETTINGS_ENABLE_SILENT = "EXTRA_NOTIF_SETTINGS_ENABLE_SILENT";
    public static final String EXTRA_NOTIF_SETTINGS_TIME_START_HOUR = "EXTRA_NOTIF_SETTINGS_TIME_START_HOUR";
    public static final String EXTRA_NOTIF_SETTINGS_TIME_START_MINUTE = "EXTRA_NOTIF_SETTINGS_TIME_START_MINUTE";
    public static final String EXTRA_NOTIF_SETTINGS_TIME_STOP_HOUR = "EXTRA_NOTIF_SETTINGS_TIME_STOP_HOUR";
    public static final String EXTRA_NOTIF_SETTINGS_TIME_STOP_MINUTE = "EXTRA_NOTIF_SETTINGS_TIME_STOP_MINUTE";

    private NotificationDB() {
    }

    /**
     * Leaves the silent window off, with all its times at 0. The Integer arguments are unboxed, so
     * a null system or vibra throws NullPointerException.
     */
    public static NotificationDB makeInstance(int id, String deviceAddress, Integer system, String packageName,
                                              Integer vibra, boolean active) {
        NotificationDB instance = new NotificationDB();
        instance.id = id;
        instance.mDeviceAddress = deviceAddress;
        instance.packageName = packageName;
        instance.systemIndicatorNumber = system;
        instance.vibraPatternId = vibra;
        instance.active = active;
        return instance;
    }

    /**
     * The id, indicator, vibration id and the four silent times are unboxed into int fields, so a
     * missing or null value in any of those columns throws NullPointerException.
     */
    public static NotificationDB makeInstance(ContentValues sia) {
        NotificationDB instance = new NotificationDB();
        instance.id = sia.getAsInteger(SystemIndicatorAppDBFactory.Column._ID.getName());
        instance.mDeviceAddress = sia.getAsString(SystemIndicatorAppDBFactory.Column.SIA_DEVICE_ADDRESS.getName());
        instance.systemIndicatorNumber = sia.getAsInteger(SystemIndicatorAppDBFactory.Column.SIA_INDICATOR.getName());
        instance.packageName = sia.getAsString(SystemIndicatorAppDBFactory.Column.SIA_PACKAGE_NAME.getName());
        instance.vibraPatternId = sia.getAsInteger(SystemIndicatorAppDBFactory.Column.SIA_VIBRA_ID.getName());
        // Only a stored value of exactly 1 counts as active; null, 0 or 2 all give false. The null
        // check has to come first because the second getAsInteger result is unboxed for the
        // comparison.
        instance.active = sia.getAsInteger(SystemIndicatorAppDBFactory.Column.SIA_ACTIVE.getName())!= null && sia.getAsInteger(SystemIndicatorAppDBFactory.Column.SIA_ACTIVE.getName())==1 ;

        // Same rule as active: any value other than 1 leaves the silent window disabled.
        instance.enabledSilent =  sia.getAsInteger(SystemIndicatorAppDBFactory.Column.SIA_SILENT_ENABLE.getName()) != null && sia.getAsInteger(SystemIndicatorAppDBFactory.Column.SIA_SILENT_ENABLE.getName()) ==1;
        instance.silentStartHour = sia.getAsInteger(SystemIndicatorAppDBFactory.Column.SIA_SILENT_START_H.getName());
        instance.silentStartMinute = sia.getAsInteger(SystemIndicatorAppDBFactory.Column.SIA_SILENT_START_M.getName());
        instance.silentStopHour = sia.getAsInteger(SystemIndicatorAppDBFactory.Column.SIA_SILENT_STOP_H.getName());
        instance.silentStopMinute = sia.getAsInteger(SystemIndicatorAppDBFactory.Column.SIA_SILENT_STOP_M.getName());

        return instance;
    }

    /**
     * Returns false whenever silent is disabled, without looking at the clock. Otherwise the check
     * goes to CUtilsDate with start hour, start minute, stop hour and stop minute in that order.
     */
    boolean isSilentNow() {
        return isEnabledSilent() && CUtilsDate.isCurrentTimeInTimeInterval(silentStartHour, silentStartMinute, silentStopHour, silentStopMinute);
    }

    /**
     * Sets the in-memory flag only.
     */
    public void activate(boolean active) {
        this.active = active;
    }
    public String getDeviceAddress() {
        return mDeviceAddress;
    }

    public int getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }


    public int getSilentStartHour() {
        return silentStartHour;
    }

    public int getSilentStartMinute() {
        return silentStartMinute;
    }

    public int getSilentStopHour() {
        return silentStopHour;
    }

    public int getSilentStopMinute() {
        return silentStopMinute;
    }

    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getSystemIndicator() {
        return systemIndicatorNumber;
    }

    public int getVibraPatternId() {
        return vibraPatternId;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnabledSilent() {
        return enabledSilent;
    }

    public void setEnabledSilent(boolean enabledSilent) {
        this.enabledSilent = enabledSilent;
    }

    /**
     * Unboxes the argument, so null throws NullPointerException.
     */
    public void setId(Integer id) {
        this.id = id;
    }


    public void setSilentStartHour(int silentStartHour) {
        this.silentStartHour = silentStartHour;
    }

    public void setSilentStartMinute(int silentStartMinute) {
        this.silentStartMinute = silentStartMinute;
    }

    public void setSilentStopHour(int silentStopHour) {
        this.silentStopHour = silentStopHour;
    }

    public void setSilentStopMinute(int silentStopMinute) {
        this.silentStopMinute = silentStopMinute;
    }

    public void setVibraPatternId(int vibraPatternId) {
        this.vibraPatternId = vibraPatternId;
    }
}
