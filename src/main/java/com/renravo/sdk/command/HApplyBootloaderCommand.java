package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

/**
 * Bootloader APPLY: tells the bootloader how many portions were sent, so it can take the new image.
 */
public class HApplyBootloaderCommand extends HCommand {
    private int amountPortions;

    public HApplyBootloaderCommand(HDevice device, int amountPortions, long timeout, HCommandCallback callback) throws HExceptionProtoCoder {
        super(device, timeout, callback);
        this.commandType = HProtoCoder.COMMAND_TYPE.BOOTLOADER_COMMAND;
        this.amountPortions = amountPortions;
    }

    public int getAmountPortions() {
        return amountPortions;
    }
}
