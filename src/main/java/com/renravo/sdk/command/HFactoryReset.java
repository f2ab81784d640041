package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

/**
 * Factory-reset command that holds the puk array as passed, to be read back when the command is
 * encoded.
 */
public class HFactoryReset extends HCommand {
	private byte[] puk;

	public HFactoryReset(HDevice device, long timeout, HCommandCallback callback, byte[] puk) throws HExceptionProtoCoder {
		super(device, timeout, callback);
		this.commandType = HProtoCoder.COMMAND_TYPE.FACTORY_RESET_COMMANDS;
		this.puk = puk;
	}

	public byte[] getPuk() {
		return puk;
	}
}
