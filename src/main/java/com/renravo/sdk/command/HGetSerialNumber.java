/*
 * Uses the GET_DEVICE_INFO command type, the same one HGetSoftwareInfo uses, and keeps only a
 * serial number string, which is null until setSerialNumber stores it.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HGetSerialNumber extends HCommand {

    private String mSerialNumber;

    public HGetSerialNumber(HDevice hDevice, long timeout, HCommandCallback callback) throws HExceptionProtoCoder {
        super(hDevice, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.GET_DEVICE_INFO;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.mSerialNumber = serialNumber;
    }

}
