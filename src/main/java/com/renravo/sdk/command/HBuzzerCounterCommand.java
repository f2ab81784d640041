package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

/**
 * Reads or resets the tag's vibration/buzzer counters. Not an HVibrateBuzzerOnOf: HProtoCoder tells
 * the two apart by type under the same command byte.
 */
public class HBuzzerCounterCommand extends HCommand {

    public enum TYPE {
        GET,
        RESET
    }

    private TYPE type;
    private int vptd;
    private int bpdt;
    private int wtd;

    public HBuzzerCounterCommand(HDevice device, long timeout, HCommandCallback callback, TYPE type) throws HExceptionProtoCoder {
        super(device, timeout, callback);
        this.commandType = HProtoCoder.COMMAND_TYPE.VIBRATION_BUZZER_ON_OF;
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }

    public int getVptd() {
        return vptd;
    }

    public void setVptd(int vptd) {
        this.vptd = vptd;
    }

    public int getBpdt() {
        return bpdt;
    }

    public void setBpdt(int bpdt) {
        this.bpdt = bpdt;
    }

    public int getWtd() {
        return wtd;
    }

    public void setWtd(int wtd) {
        this.wtd = wtd;
    }
}
