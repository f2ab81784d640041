/*
 * WRITE_TEXT_PARAMETERS request carrying an HDisplayParameters object supplied at construction.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDisplayParameters;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HSetDisplayParametersCommand extends HCommand {

	/**
	 * Protected, so subclasses can read or replace it. The reference passed in is stored as is,
	 * not copied.
	 */
	protected HDisplayParameters displayParameters;

	public HSetDisplayParametersCommand(HDevice device, long timeout,
			HCommandCallback callback, HDisplayParameters displayParameters) throws HExceptionProtoCoder {
		super(device, timeout, callback);
		commandType = HProtoCoder.COMMAND_TYPE.WRITE_TEXT_PARAMETERS;
		this.displayParameters = displayParameters;
	}

	public HDisplayParameters getDisplayParameters() {
		return displayParameters;
	}

}
