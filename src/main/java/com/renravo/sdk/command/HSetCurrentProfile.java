/*
 * PROFILE_SETUP request that selects a profile number and carries a broadcast flag; it shares its
 * command type with HReadProfileCommand.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HSetCurrentProfile extends HCommand {

	private int profileNumber;
	private boolean broadcast;

	public HSetCurrentProfile(HDevice device, long timeout,
			HCommandCallback callback, int profileNumber, boolean broadcast)
			throws HExceptionProtoCoder {
		super(device, timeout, callback);
		commandType = HProtoCoder.COMMAND_TYPE.PROFILE_SETUP;
		this.profileNumber = profileNumber;
		this.broadcast = broadcast;

		// Limits sending to a single try through the base-class counter.
		this.setSendTryCount(1);

	}

	public int getProfileNumber() {
		return profileNumber;
	}

	public boolean isBroadcast() {
		return broadcast;
	}

}
