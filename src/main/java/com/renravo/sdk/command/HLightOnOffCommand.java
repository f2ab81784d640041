/*
 * LIGHT_ON_OFF request carrying one boolean chosen at construction; in this constructor the
 * callback comes before onOff in the parameter list.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HLightOnOffCommand extends HCommand {

    private boolean onOff;

    public HLightOnOffCommand(HDevice hDevice, long timeout, HCommandCallback callback, boolean onOff) throws HExceptionProtoCoder {
        super(hDevice, timeout, callback);
        this.onOff = onOff;
        commandType = HProtoCoder.COMMAND_TYPE.LIGHT_ON_OFF;
    }

    public boolean isOnOff() {
        return onOff;
    }

    /**
     * Empty body with no super call, so reset on this command runs none of the inherited reset
     * logic and changes nothing.
     */
    @Override
    public void reset() {
    }
}
