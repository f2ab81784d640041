/*
 * DYNAMIC_STORAGE request naming a record by type and key. The count field starts at 0 and is
 * filled in later through setCount.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HRemoveDynamicStorage extends HCommand {

	private int mType;
	private int mCount;
	private int mKey;

	public HRemoveDynamicStorage(HDevice device, long timeout, int type,
			int key, HCommandCallback callback) throws HExceptionProtoCoder {
		super(device, timeout, callback);
		commandType = HProtoCoder.COMMAND_TYPE.DYNAMIC_STORAGE;

		mType = type;
		mKey = key;

		// After the base setup, the send try count is set to 1 and the confirmation request try
		// count to 0, replacing whatever the base constructor chose.
		setSendTryCount(1);
		setConfirmationReqSendTryCount(0);
	}

	public int getCount() {
		return mCount;
	}

	public int getKey() {
		return mKey;
	}

	public int getType() {
		return mType;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

}
