package com.renravo.sdk.command;

import android.util.Log;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceBootloaderProcessor;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

/**
 * Bootloader ERASE request whose size is given in bytes and stored as a count of 4096-byte blocks.
 * The conversion runs once, in the constructor. The memory type can also be changed later.
 */
public class HEraseRenravo2Command extends HCommand {
	private HProtoCoder.BOOTLOADER_COMMAND_TYPE bootloaderCommandType;
	private HDeviceBootloaderProcessor.Memory mMemoryType;
	private int blocksCount;

	public HEraseRenravo2Command(HDevice device, long timeout, int eraseDataSize, HDeviceBootloaderProcessor.Memory memoryType, HCommandCallback callback) throws HExceptionProtoCoder {
		super(device, timeout, callback);
		this.commandType = HProtoCoder.COMMAND_TYPE.BOOTLOADER_COMMAND;
		this.bootloaderCommandType = HProtoCoder.BOOTLOADER_COMMAND_TYPE.ERASE;
		this.blocksCount = bytesLengthToBlocksLength(eraseDataSize);
		this.mMemoryType = memoryType;
	}
	// rounds up to whole 4096-byte blocks
	private int bytesLengthToBlocksLength(int byteLength){
		// Example: 10000 bytes give 14095 / 4096 = 3 blocks, and 0 bytes give 0. Sizes above
		// Integer.MAX_VALUE - 4095 overflow to a negative count.
		int blocksCount = (byteLength + 4095) / 4096;
		// The value logged is the block count, not the byte size.
		Log.d("BACLUP_PROCEDURE", "HEraseRenravo2Command FW SIZE in bytes = " + blocksCount);
		return blocksCount;
	}

	public int getBlocksCount(){
		return blocksCount;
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
