package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

/**
 * Command with no parameters that only sets the delete-bonding command type.
 */
public class HDeleteBondingCommand extends HCommand {
	public HDeleteBondingCommand(HDevice device, long timeout, HCommandCallback callback) throws HExceptionProtoCoder {
		super(device, timeout, callback);
		this.commandType = HProtoCoder.COMMAND_TYPE.DELETE_BONDING;
	}
}
