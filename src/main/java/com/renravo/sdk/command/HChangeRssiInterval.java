package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

/**
 * Sets how often the tag reports its RSSI (a BLE_SETTINGS command).
 */
public class HChangeRssiInterval extends HCommand {
    private int transmissionInterval;

    public HChangeRssiInterval(HDevice device, long timeout, int transmissionInterval, HCommandCallback callback) throws HExceptionProtoCoder {
        super(device, timeout, callback);
        this.commandType = HProtoCoder.COMMAND_TYPE.BLE_SETTINGS;
        this.transmissionInterval = transmissionInterval;
    }

    public int getTransmissionInterval() {
        return transmissionInterval;
    }
}
