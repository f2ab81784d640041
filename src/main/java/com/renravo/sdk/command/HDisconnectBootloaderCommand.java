package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

/**
 * Bootloader request of type DISCONNECT with no payload. Like the other bootloader commands, it
 * exposes a second-level type next to the base command type.
 */
public class HDisconnectBootloaderCommand extends HCommand {
	private HProtoCoder.BOOTLOADER_COMMAND_TYPE bootloaderCommandType;

	public HDisconnectBootloaderCommand(HDevice device, long timeout, HCommandCallback callback) throws HExceptionProtoCoder {
		super(device, timeout, callback);
		this.commandType = HProtoCoder.COMMAND_TYPE.BOOTLOADER_COMMAND;
		this.bootloaderCommandType = HProtoCoder.BOOTLOADER_COMMAND_TYPE.DISCONNECT;
	}
	
	public HProtoCoder.BOOTLOADER_COMMAND_TYPE getBootloaderCommandType() {
		return bootloaderCommandType;
	}
}
