/*
 * Describes a notification-write command: the constructor range-checks its inputs in a fixed
 * order, then sets the command type and stores the values that the getters return.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.R;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HWriteNotificationCommand extends HCommand {
    protected int vibrationPatternId;
    protected int systemIndicatorId;
    protected String text;

    public HWriteNotificationCommand(HDevice device, long id, HCommandCallback callback,
                                     int vibrationPatternId, int systemIndicatorId, String text)
            throws HExceptionProtoCoder {
        super(device, id, callback);

        // The first failing check throws, after the base constructor has run. Bounds are
        // inclusive, so 1000 passes and 1001 or -1 throws.
        if (vibrationPatternId < 0 || vibrationPatternId > 1000)
            throw new HExceptionProtoCoder(R.string.exc_pc_device, 0, 1000);
        // Only null is rejected; an empty string passes.
        if (text == null)
            throw new HExceptionProtoCoder(R.string.exc_pc_outer_message);
        // Any value from 0 to 11 passes; 12 throws, with 0 and 11 passed as message arguments.
        if (systemIndicatorId < 0 || systemIndicatorId > 11)
            throw new HExceptionProtoCoder(R.string.exc_pc_id_sys_indicator, 0, 11);

        commandType = HProtoCoder.COMMAND_TYPE.WRITE_NOTIFICATION;
        this.vibrationPatternId = vibrationPatternId;
        this.systemIndicatorId = systemIndicatorId;
        this.text = text;
    }

    public int getSystemIndicatorId() {
        return systemIndicatorId;
    }

    public String getText() {
        return text;
    }

    public int getVibrationPatternId() {
        return vibrationPatternId;
    }
}
