/*
 * UNREGISTER_DEVICE request built the same way as HSetMasterKeyCommand: a stage fixed at
 * construction and a byte buffer added later through setBuf.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HUnregisterDeviceCommand extends HCommand {

	private int mStage;
	/**
	 * Null until setBuf runs.
	 */
	private byte[] mBuf;

	public HUnregisterDeviceCommand(HDevice device, long timeout, int stage,
			HCommandCallback callback) throws HExceptionProtoCoder {
		super(device, timeout, callback);
		commandType = HProtoCoder.COMMAND_TYPE.UNREGISTER_DEVICE;
		mStage = stage;
	}

	public byte[] getBuf() {
		return mBuf;
	}

	public int getStage() {
		return mStage;
	}

	public void setBuf(byte[] buf) {
		this.mBuf = buf;
	}

}
