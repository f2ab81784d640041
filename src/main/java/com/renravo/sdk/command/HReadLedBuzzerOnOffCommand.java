/*
 * INDICATOR_STATE request that holds two booleans, one for the LED and one for the buzzer; the
 * constructor only sets the command type.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HReadLedBuzzerOnOffCommand extends HCommand {
    boolean ledIndicatorState;   // true - сигнализация включено, false-сигнализация выключена
    /**
     * Package-private like ledIndicatorState, so classes in this package can read or write it
     * without the setters; it is false until set.
     */
    boolean buzzerIndicatorState;

    public HReadLedBuzzerOnOffCommand(HDevice hDevice, long timeout, HCommandCallback callback) throws
            HExceptionProtoCoder {
        super(hDevice, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.INDICATOR_STATE;
    }

    public boolean getBuzzerIndicatorState() {
        return buzzerIndicatorState;
    }

    public boolean getLedIndicatorState() {
        return ledIndicatorState;
    }

    public void setBuzzerIndicatorState(boolean stateIsOn) {
        this.buzzerIndicatorState = stateIsOn;
    }

    public void setLedIndicatorState(boolean stateIsOn) {
        this.ledIndicatorState = stateIsOn;
    }
}
