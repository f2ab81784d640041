/*
 * Asks for the bootloader software version using a two-level type. The general command type is
 * BOOTLOADER_COMMAND, and the bootloader sub-type, fixed to VERSION in the constructor, selects
 * the request within it.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

/**
Read Software version of Bootloader
*/
public class HReadVersionBootloaderCommand extends HCommand {
	/**
	 * Has no setter, so it is always VERSION for this class.
	 */
	private HProtoCoder.BOOTLOADER_COMMAND_TYPE bootloaderCommandType;
	
	public HReadVersionBootloaderCommand(HDevice device, long timeout, HCommandCallback callback) throws HExceptionProtoCoder {
		super(device, timeout, callback);
		commandType = HProtoCoder.COMMAND_TYPE.BOOTLOADER_COMMAND;
		bootloaderCommandType = HProtoCoder.BOOTLOADER_COMMAND_TYPE.VERSION;
	}
	
	public HProtoCoder.BOOTLOADER_COMMAND_TYPE getBootloaderCommandType() {
		return bootloaderCommandType;
	}

}
