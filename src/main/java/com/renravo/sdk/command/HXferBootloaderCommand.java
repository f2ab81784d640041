/*
 * Represents one transfer packet of a bootloader exchange: the outer type is BOOTLOADER_COMMAND,
 * the sub-type is always XFER, and the command carries a packet number with a chunk of data.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HXferBootloaderCommand extends HCommand {
    private HProtoCoder.BOOTLOADER_COMMAND_TYPE bootloaderCommandType;
    private int packetNumber;
    private byte[] portionData;

    public HXferBootloaderCommand(int pn, byte[] portionData, HDevice device, long id, HCommandCallback callback) throws HExceptionProtoCoder {
        super(device, id, callback);

        commandType = HProtoCoder.COMMAND_TYPE.BOOTLOADER_COMMAND;
        bootloaderCommandType = HProtoCoder.BOOTLOADER_COMMAND_TYPE.XFER;
        packetNumber = pn;
        // The array is kept by reference, so changes the caller makes to it after construction
        // show through getPortionData.
        this.portionData = portionData;
    }

    public HProtoCoder.BOOTLOADER_COMMAND_TYPE getBootloaderCommandType() {
        return bootloaderCommandType;
    }

    public int getPn() {
        return packetNumber;
    }

    public byte[] getPortionData() {
        return portionData;
    }

}
