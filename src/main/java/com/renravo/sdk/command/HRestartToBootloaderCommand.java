package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

/**
 * The command is used to reset the system and go to bootload mode
 */
public class HRestartToBootloaderCommand extends HCommand {

    /**
     * Carries no fields beyond the base command; RESTART_IN_BOOTLOADER alone selects the action.
     */
    public HRestartToBootloaderCommand(HDevice device, long timeout, HCommandCallback callback) throws HExceptionProtoCoder {
        super(device, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.RESTART_IN_BOOTLOADER;
    }
}
