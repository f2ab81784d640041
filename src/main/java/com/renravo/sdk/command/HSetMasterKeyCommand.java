/*
 * SET_MASTER_KEY request run in stages. The stage number is given at construction, and a byte
 * buffer is attached afterwards with setBuf; the buffer stays null until then.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HSetMasterKeyCommand extends HCommand {

	private int mStage;
	private byte[] mBuf;

	public HSetMasterKeyCommand(HDevice device, long timeout, int stage,
			HCommandCallback callback) throws HExceptionProtoCoder {
		super(device, timeout, callback);
		commandType = HProtoCoder.COMMAND_TYPE.SET_MASTER_KEY;
		mStage = stage;
	}

	public byte[] getBuf() {
		return mBuf;
	}

	public int getStage() {
		return mStage;
	}

	/**
	 * Stores the array reference itself, so later writes to it by the caller remain visible.
	 */
	public void setBuf(byte[] buf) {
		this.mBuf = buf;
	}

}
