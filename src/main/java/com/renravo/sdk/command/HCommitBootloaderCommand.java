/*
 * Bootloader commit request that carries a numbered portion of bytes. The index and the array are
 * kept as given, to be read back by the encoder.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HCommitBootloaderCommand extends HCommand {
	private HProtoCoder.BOOTLOADER_COMMAND_TYPE bootloaderCommandType;
	private int indexPortion;
	private byte[] portion;

	public HCommitBootloaderCommand(int indexPortion, byte[] portion, HDevice device, long timeout, HCommandCallback callback) throws HExceptionProtoCoder {
		super(device, timeout, callback);
		this.commandType = HProtoCoder.COMMAND_TYPE.BOOTLOADER_COMMAND;
		this.bootloaderCommandType = HProtoCoder.BOOTLOADER_COMMAND_TYPE.COMMIT;
		this.indexPortion = indexPortion;
		this.portion = portion;
	}

	/**
	 * The portion index is narrowed to a byte, so 300 becomes 44.
	 */
	public byte getBn(){
		return (byte)indexPortion;
	}
	public byte[] getPortion(){
		return portion;
	}
	public HProtoCoder.BOOTLOADER_COMMAND_TYPE getBootloaderCommandType() {
		return bootloaderCommandType;
	}
}
