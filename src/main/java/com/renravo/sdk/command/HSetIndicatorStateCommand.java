/*
 * INDICATOR_STATE request with separate on/off states for the LED and the buzzer, both fixed at
 * construction.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

/**
* The command used to turn on/off LED and buzzer.
*/
public class HSetIndicatorStateCommand extends HCommand {

    private boolean ledIndicatorState;
    private boolean buzzerIndicatorState;

    private boolean[] stateIndicators;

    public HSetIndicatorStateCommand(HDevice device, long timeout, HCommandCallback callback, boolean ledIndicatorState, boolean buzzerIndicatorState) throws HExceptionProtoCoder {
        super(device, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.INDICATOR_STATE;

        this.ledIndicatorState = ledIndicatorState;
        this.buzzerIndicatorState = buzzerIndicatorState;

    }

    public boolean getBuzzerIndicatorState() {
        return buzzerIndicatorState;
    }

    public boolean getLedIndicatorState() {
        return ledIndicatorState;
    }

    public boolean[] getStateIndicators() {
        return stateIndicators;
    }

    /**
     * The override has an empty body and does not call super, so any reset work in HCommand is
     * skipped for this command and both states survive a reset.
     */
    @Override
    public void reset() {
    }
    
}
