package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

/**
 * Dynamic-storage request that starts from a given type and key. It also holds the key the device
 * reports next and raw command data that is separate from the base class payload.
 */
public class HEnumDynamicStorage extends HCommand {
	
	private int mType;
	private int mLastKey;
	private int mNextKey;
	private byte[] mCommandData;

	public HEnumDynamicStorage(HDevice device, long timeout, int type, int key, HCommandCallback callback) throws HExceptionProtoCoder {
		super(device, timeout, callback);
		this.commandType = HProtoCoder.COMMAND_TYPE.DYNAMIC_STORAGE;
		this.mType = type;
		this.mLastKey = key;
		// Allows a single send attempt and no confirmation-request retries.
		setSendTryCount(1);
		setConfirmationReqSendTryCount(0);
	}

	public int getType() {
		return mType;
	}
	public void setCommandData(byte[] data) {
		this.mCommandData = data;
	}
	public byte[] getCommandData() {
		return mCommandData;
	}
	public int getLastKey() {
		return mLastKey;
	}	
	public int getNextKey() {
		return mNextKey;
	}
	/**
	 * Filled in after a reply. It reads 0 until then.
	 */
	public void setNextKey(int key) {
		this.mNextKey = key;
	}
}
