/*
 * READ_DEVICE_PARAMETERS request whose PARAM value names the group asked for. It has fields for
 * every value the reply can carry: device type, firmware numbers, serial length, temperature,
 * battery level, two tamper flag pairs, scroll timing, LED brightness and a screen value. The
 * constructors set the command type and the PARAM; setters store each value and getters return it.
 * A field that no setter has touched reads as its start value of zero, false or null.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HReadDeviceParametersCommand extends HCommand {


    /**
     * Only stored and returned by getParameter; nothing in this class branches on it.
     */
    public enum PARAM {GENERAL, DISPLAY, NAME, PUK}

    private HDevice.TYPE typeDevice;
    private int fwv = 0; // FrimwareVersion
    private int fwsv = 0; // FirmwareSubVersion
    private int fwr = 0; // FirmwareRelease

    private int sl = 0; // SerialLenght

    private int temperature = 0;
    private int batteryLevel = 0;

    /**
     * Four flags kept as two numbered pairs, each with a present value and a state value; all of
     * them start false.
     */
    private boolean tamperPresent_1 = false;
    private boolean tamperPresent_2 = false;
    private boolean tamperState_1 = false;
    private boolean tamperState_2 = false;

    private int scrollDaley = 0;
    private int scrollDuration = 0;
    private int scrollSpeed = 0;

    private int ledBrightness = 0;
    private int screenOfDaley = 0;

    private PARAM param;

    /**
     * Defaults the request to PARAM.DISPLAY when no PARAM is given.
     */
    public HReadDeviceParametersCommand(HDevice hDevice, long timeout, HCommandCallback callback)
            throws HExceptionProtoCoder {
        super(hDevice, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.READ_DEVICE_PARAMETERS;
        param = PARAM.DISPLAY;
    }

    /**
     * param is stored without a check, so null is kept and returned by getParameter.
     */
    public HReadDeviceParametersCommand(HDevice hDevice, long timeout, HCommandCallback callback, PARAM param)
            throws HExceptionProtoCoder {
        super(hDevice, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.READ_DEVICE_PARAMETERS;
        this.param = param;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getFwr() {
        return fwr;
    }

    public int getFwsv() {
        return fwsv;
    }

    public int getFwv() {
        return fwv;
    }

    public int getLedBrightness() {
        return ledBrightness;
    }

    public PARAM getParameter() {
        return param;
    }

    public int getScreenOfDaley() {
        return screenOfDaley;
    }

    public int getScrollDaley() {
        return scrollDaley;
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    public int getScrollSpeed() {
        return scrollSpeed;
    }

    public int getSl() {
        return sl;
    }

    /**
     * The tamper state flags are read with get* methods, while the tamper present flags are read
     * with is* methods.
     */
    public boolean getTamperState_1() {
        return tamperState_1;
    }

    public boolean getTamperState_2() {
        return tamperState_2;
    }

    public int getTemperature() {
        return temperature;
    }

    /**
     * Null until setTypeDevice runs, since the field has no initializer.
     */
    public HDevice.TYPE getTypeDevice() {
        return typeDevice;
    }

    public boolean isTamperPresent_1() {
        return tamperPresent_1;
    }

    public boolean isTamperPresent_2() {
        return tamperPresent_2;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setFwr(int fwr) {
        this.fwr = fwr;
    }

    public void setFwsv(int fwsv) {
        this.fwsv = fwsv;
    }

    public void setFwv(int fwv) {
        this.fwv = fwv;
    }

    public void setLedBrightness(int ledBrightness) {
        this.ledBrightness = ledBrightness;
    }

    public void setScreenOfDaley(int screenOfDaley) {
        this.screenOfDaley = screenOfDaley;
    }

    public void setScrollDaley(int scrollDaley) {
        this.scrollDaley = scrollDaley;
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public void setSl(int sl) {
        this.sl = sl;
    }

    public void setTamperPresent_1(boolean tamperPresent_1) {
        this.tamperPresent_1 = tamperPresent_1;
    }

    public void setTamperPresent_2(boolean tamperPresent_2) {
        this.tamperPresent_2 = tamperPresent_2;
    }

    public void setTamperState_1(boolean tamperState_1) {
        this.tamperState_1 = tamperState_1;
    }

    public void setTamperState_2(boolean tamperState_2) {
        this.tamperState_2 = tamperState_2;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setTypeDevice(HDevice.TYPE typeDevice) {
        this.typeDevice = typeDevice;
    }
}
