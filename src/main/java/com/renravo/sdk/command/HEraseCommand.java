package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceBootloaderProcessor;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

/**
 * Bootloader ERASE request that names which memory to erase. The memory type can be replaced after
 * construction.
 */
public class HEraseCommand extends HCommand {
	private HProtoCoder.BOOTLOADER_COMMAND_TYPE bootloaderCommandType;
	private HDeviceBootloaderProcessor.Memory mMemoryType;

	/**
	 * The memory type is stored as passed. A setter allows changing it before the command is
	 * encoded.
	 */
	public HEraseCommand(HDevice device, long timeout, HDeviceBootloaderProcessor.Memory memoryType, HCommandCallback callback) throws HExceptionProtoCoder {
		super(device, timeout, callback);
		this.commandType = HProtoCoder.COMMAND_TYPE.BOOTLOADER_COMMAND;
		this.bootloaderCommandType = HProtoCoder.BOOTLOADER_COMMAND_TYPE.ERASE;
		this.mMemoryType = memoryType;
	}

	public HProtoCoder.BOOTLOADER_COMMAND_TYPE getBootloaderCommandType() {
		return bootloaderCommandType;
	}
	public void setMemoryType(HDeviceBootloaderProcessor.Memory memoryType) {
		this.mMemoryType = memoryType;
	}
	public HDeviceBootloaderProcessor.Memory getMemoryType() {
		return mMemoryType;
	}
}
