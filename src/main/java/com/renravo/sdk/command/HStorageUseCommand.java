/*
 * DYNAMIC_STORAGE request for the storage usage of one type. Record count, free space and total
 * space start at 0, are set later through their setters, and are then read back through the
 * getters.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HStorageUseCommand extends HCommand {
	/**
	 * These four fields have package access, so other classes in this package can read or write
	 * them without the accessors.
	 */
	int type;
	int recordCount;
	int freeSpace;
	int totalSpace;

	private byte[] mCommandData;

	public HStorageUseCommand(HDevice device, long timeout, int type,
			HCommandCallback callback) throws HExceptionProtoCoder {
		super(device, timeout, callback);
		commandType = HProtoCoder.COMMAND_TYPE.DYNAMIC_STORAGE;
		this.type = type;
	}

	public int getFreeSpace() {
		return freeSpace;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public int getTotalSpace() {
		return totalSpace;
	}

	public int getType() {
		return type;
	}

	public void setCommandData(byte[] commandData) {
		this.mCommandData = commandData;
	}

	public void setFreeSpace(int freeSpace) {
		this.freeSpace = freeSpace;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public void setTotalSpace(int totalSpace) {
		this.totalSpace = totalSpace;
	}

}
