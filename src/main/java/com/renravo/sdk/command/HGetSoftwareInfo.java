/*
 * A GET_DEVICE_INFO request that holds the device type together with three firmware numbers
 * (version, sub-version, release) and four bootloader numbers (major, minor, revision, device
 * type). The constructor only sets the command type; each value has a setter to store it and a
 * getter to read it. The int fields start at zero and typeDevice at null, so a caller reading
 * before the setters run gets those defaults.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HGetSoftwareInfo extends HCommand {

    /**
     * Device type reported for the device; it has no initializer, so it is null until
     * setTypeDevice is called.
     */
    private HDevice.TYPE typeDevice;
    private int fwv = 0; // FrimwareVersion
    private int fwsv = 0; // FirmwareSubVersion
    private int fwr = 0; // FirmwareRelease

    private int bmjv = 0; // BootloaderMajorVersion
    private int bmnv = 0; // BootloaderMinorVersion
    private int brev = 0; // BootloaderRevision
    private int bdt = 0; // BootloaderDeviceType


    public HGetSoftwareInfo(HDevice hDevice, long timeout, HCommandCallback callback) throws HExceptionProtoCoder {
        super(hDevice, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.GET_DEVICE_INFO;
    }

    public int getBdt() {
        return bdt;
    }

    public int getBmjv() {
        return bmjv;
    }

    public int getBmnv() {
        return bmnv;
    }

    public int getBrev() {
        return brev;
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

    public HDevice.TYPE getTypeDevice() {
        return typeDevice;
    }

    public void setBdt(int bdt) {
        this.bdt = bdt;
    }

    public void setBmjv(int bmjv) {
        this.bmjv = bmjv;
    }

    public void setBmnv(int bmnv) {
        this.bmnv = bmnv;
    }

    public void setBrev(int brev) {
        this.brev = brev;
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

    public void setTypeDevice(HDevice.TYPE typeDevice) {
        this.typeDevice = typeDevice;
    }
}
