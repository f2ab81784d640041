/*
 * Serializable holder for one device's theft-alarm settings. Values are stored as given, with no
 * checks.
 */
package com.renravo.theftalarm.data;

import java.io.Serializable;

public class TheftAlarmModel implements Serializable {
    private boolean isDeviceSound;
    private boolean isTheftAlarmEnabled;
    private int latency;
    /**
     * Stays null until set; the numeric fields default to 0 and the flags to false, since no
     * constructor sets them.
     */
    private String macAddress;
    private int profileNumber;
    private int proximityInDb;

    public boolean isDeviceSound() {
        return isDeviceSound;
    }

    public boolean isTheftAlarmEnabled() {
        return isTheftAlarmEnabled;
    }

    public int getLatency() {
        return latency;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getProfileNumber() {
        return profileNumber;
    }

    public int getProximityInDb() {
        return proximityInDb;
    }

    /**
     * These setters carry an Is prefix that their getters lack, so the pairs do not follow the
     * JavaBeans naming pattern.
     */
    public void setIsDeviceSound(boolean deviceSound) {
        isDeviceSound = deviceSound;
    }

    public void setIsTheftAlarmEnabled(boolean theftAlarmEnabled) {
        isTheftAlarmEnabled = theftAlarmEnabled;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setProfileNumber(int profileNumber) {
        this.profileNumber = profileNumber;
    }

    public void setProximityInDb(int proximityInDb) {
        this.proximityInDb = proximityInDb;
    }
}
