/*
 * INDICATOR_STATE request, the same command type as HSetIndicatorStateCommand. It carries one
 * shared on/off state plus two flags, one tied to the LED and one to the buzzer.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HSetLedBuzzerOnOffCommand extends HCommand {

	/**
	 * The single state value, which is sent alongside the isLedIdenticator and isBuzzerIdenticator
	 * flags below.
	 */
	private boolean ledIndicatorState;

	private boolean isLedIdenticator;
	private boolean isBuzzerIdenticator;

	public HSetLedBuzzerOnOffCommand(HDevice device, long timeout,
			HCommandCallback callback, boolean ledIndicatorState,
			boolean isLedIdenticator, boolean isBuzzerIdenticator)
			throws HExceptionProtoCoder {
		super(device, timeout, callback);
		commandType = HProtoCoder.COMMAND_TYPE.INDICATOR_STATE;

		this.ledIndicatorState = ledIndicatorState;

		this.isLedIdenticator = isLedIdenticator;
		this.isBuzzerIdenticator = isBuzzerIdenticator;

	}

	public boolean getLedIndicatorState() {
		return ledIndicatorState;
	}

	public boolean isBuzzerIdenticator() {
		return isBuzzerIdenticator;
	}

	public boolean isLedIdenticator() {
		return isLedIdenticator;
	}

}
