/*
 * Builds a BOOTLOADER_COMMAND request fixed to the INIT sub-type and carrying the key16 byte array
 * passed in.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HInitBootloaderCommand extends HCommand {
    private HProtoCoder.BOOTLOADER_COMMAND_TYPE bootloaderCommandType;

    private byte[] key16;

    public HInitBootloaderCommand(byte[] key16, HDevice hDevice, long timeout, HCommandCallback callback) throws HExceptionProtoCoder {
        super(hDevice, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.BOOTLOADER_COMMAND;
        bootloaderCommandType = HProtoCoder.BOOTLOADER_COMMAND_TYPE.INIT;
        // Only the array reference is kept, so later changes the caller makes to that array show
        // through getKey16.
        this.key16 = key16;
    }

    public HProtoCoder.BOOTLOADER_COMMAND_TYPE getBootloaderCommandType() {
        return bootloaderCommandType;
    }

    public byte[] getKey16() {
        return key16;
    }
}
