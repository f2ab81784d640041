/*
 * Parcelable model of one alarm on a device. It holds the time, repeat days, name, enabled and
 * deletion flags, and a pre-alarm offset in minutes with a matching pattern number. Setters clamp
 * hour, minute and pre-minute into their valid ranges, and setPreMinute keeps the pattern in step
 * through updatePreMinuteByPattern. Repeat days are stored as a colon-separated string of
 * "true"/"false" values and decoded by getRepeatDaysAsArray. writeToParcel and the Parcel
 * constructor must list the fields in the same order.
 */
package com.renravo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class HAlarmClock implements Parcelable {
    private int id;
    private String deviceAddress;
    private String name;
    private String repeatDays;
    private int hour;
    private int minute;
    private int preMinute;
    private int preMinutePattern;
    private int numberVibroBuzzerPattern;
    private boolean enabled;
    /**
     * Marks the alarm for deletion; it travels through parcels as 1 or 0.
     */
    private boolean toDel = false;

    /**
     * Lets Android rebuild instances from a parcel by way of the Parcel constructor.
     */
    public static final Parcelable.Creator<HAlarmClock> CREATOR = new Parcelable.Creator<HAlarmClock>() {
        public HAlarmClock createFromParcel(Parcel in) {
            Logger.d("My_log", "createFromParcel");
            return new HAlarmClock(in);
        }

        public HAlarmClock[] newArray(int size) {
            return new HAlarmClock[size];
        }
    };

    /**
     * Read order must match writeToParcel exactly.
     */
    public HAlarmClock(Parcel in) {
        id = in.readInt();
        deviceAddress = in.readString();
        name = in.readString();
        repeatDays = in.readString();
        hour = in.readInt();
        minute = in.readInt();
        preMinute = in.readInt();
        // enabled is written after preMinute and before the pattern fields, so it is read in that
        // same slot; booleans travel as ints.
        enabled = in.readInt() == 1;
        preMinutePattern = in.readInt();
        numberVibroBuzzerPattern = in.readInt();
        toDel = in.readInt() == 1;
    }

    /**
     * Unset state: an id, hour and minute of -1 mean not yet chosen, while the pattern fields and
     * toDel keep Java's defaults of 0 and false.
     */
    private HAlarmClock(String deviceAddress){
        this.id = -1;
        this.deviceAddress = deviceAddress;
        this.name = "";
        this.repeatDays = "";
        this.hour = -1;
        this.minute = -1;
        this.preMinute = 0;
        this.enabled = false;
    }

    public static HAlarmClock makeInstance() {
        return new HAlarmClock("");
    }

    public static HAlarmClock makeInstance(String deviceAddress){
        return new HAlarmClock(deviceAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRepeatDays() {
        return repeatDays;
    }

    /**
     * Returns seven flags. A null or empty string gives the first five true and the last two
     * false. A string with fewer than seven parts gives all false, and parts beyond the seventh
     * are ignored. Each part goes through Boolean.parseBoolean, so anything other than "true" (in
     * any case) reads as false. For example, "true:false:true:false:true:false:false:" splits into
     * seven parts, because split drops the trailing empty string.
     */
    public boolean[] getRepeatDaysAsArray(){
        boolean[] repeatDaysArray = new boolean[7];
        if (repeatDays == null || repeatDays.isEmpty()) {
            boolean[] defaultValue = {true, true, true, true, true, false, false};
            repeatDaysArray = defaultValue;
        }
        else {
            String[] buffer = repeatDays.split(":");
            if (buffer.length >= 7) {
                for (int i = 0; i < 7; i++) {
                    repeatDaysArray[i] = Boolean.parseBoolean(buffer[i]);
                }
            }
        }

        return repeatDaysArray;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getPreMinute() {
        return preMinute;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isToDel() {
        return toDel;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Clamps to 0..23: 25 becomes 23 and -3 becomes 0.
     */
    public void setHour(int hour) {
        if(hour < 0){
            hour = 0;
        }
        else if(hour > 23){
            hour = 23;
        }
        this.hour = hour;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Clamps to 0..59: 75 becomes 59 and -1 becomes 0.
     */
    public void setMinute(int minute) {
        if(minute < 0){
            minute = 0;
        }
        else if(minute > 59){
            minute = 59;
        }
        this.minute = minute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRepeatDays(String repeatDays) { this.repeatDays = repeatDays; }

    /**
     * Every element is followed by a colon, so {true, false, true} gives "true:false:true:". Any
     * length is accepted here, but reading back needs at least seven parts.
     */
    public void setRepeatDays(boolean[] availableDays) {
        repeatDays = "";
        for(boolean day : availableDays){
            repeatDays += day? "true" : "false";
            repeatDays += ":";
        }
    }

    /**
     * Clamps to 0..59 and then recomputes the pattern. For example, 15 sets pattern 4, while 12 is
     * not in the table and sets pattern 0.
     */
    public void setPreMinute(int preMinute) {
        if(preMinute < 0){
            preMinute = 0;
        }
        else if(preMinute > 59){
            preMinute = 59;
        }
        this.preMinute = preMinute;

        updatePreMinuteByPattern();
    }

    public void setToDel(boolean toDel) {
        this.toDel = toDel;
    }

    public void setNumberVibroBuzzerPattern(int numberVibroBuzzerPattern) {
        this.numberVibroBuzzerPattern = numberVibroBuzzerPattern;
    }

    public int getPreMinutePattern() {
        return preMinutePattern;
    }

    /**
     * Maps a pattern number to minutes: 7 or more gives 30, 6 gives 25, 5 gives 20, 4 gives 15, 3
     * gives 10, 2 gives 5, and 1 or less gives 0.
     */
    public void setPreMinuteByPattern(int preMinuteByPattern) {
        Logger.d("My_log", "preMinuteByPattern = " + preMinuteByPattern);
        preMinute = 0;
        if(preMinuteByPattern > 6){
            preMinute = 30;
        }
        else if(preMinuteByPattern > 5){
            preMinute = 25;
        }
        else if(preMinuteByPattern > 4){
            preMinute = 20;
        }
        else if(preMinuteByPattern > 3){
            preMinute = 15;
        }
        else if(preMinuteByPattern > 2){
            preMinute = 10;
        }
        else if(preMinuteByPattern > 1){
            preMinute = 5;
        }
        Logger.d("My_log", "     preMinute = 0; " + preMinute);
    }

    /**
     * Inverse of setPreMinuteByPattern for the six values 5 through 30; any other minute value
     * maps to 0.
     */
    private void updatePreMinuteByPattern() {
        switch (preMinute){
            case 5: preMinutePattern = 2;
                break;
            case 10: preMinutePattern = 3;
                break;
            case 15: preMinutePattern = 4;
                break;
            case 20: preMinutePattern = 5;
                break;
            case 25: preMinutePattern = 6;
                break;
            case 30: preMinutePattern = 7;
                break;
            default: preMinutePattern = 0;
                break;
        }
    }

    public int getNumberVibroBuzzerPattern() {
        return numberVibroBuzzerPattern;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(deviceAddress);
        dest.writeString(name);
        dest.writeString(repeatDays);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(preMinute);
        dest.writeInt(enabled? 1 : 0);
        dest.writeInt(preMinutePattern);
        dest.writeInt(numberVibroBuzzerPattern);
        dest.writeInt(toDel? 1 : 0);
    }
}
