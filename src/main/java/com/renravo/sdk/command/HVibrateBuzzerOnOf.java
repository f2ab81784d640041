/*
 * VIBRATION_BUZZER_ON_OF request holding a pattern id and a duration for the vibration and for the
 * buzzer. The fields are protected, so subclasses can fill them, and the getters return them
 * unchanged.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HVibrateBuzzerOnOf extends HCommand {

	protected int vibrationPatternId;
	protected int buzzerPatternId;
	protected int vibrationDuration;
	protected int buzzerDuration;
	
	/**
	 * Runs only the base setup: the four pattern and duration fields stay 0, and this constructor
	 * assigns no command type.
	 */
	public HVibrateBuzzerOnOf(HDevice device, long timeout, HCommandCallback callback) throws HExceptionProtoCoder {
		super(device, timeout, callback);
	}
	
	public HVibrateBuzzerOnOf(HDevice device, long timeout, HCommandCallback callback, int vibrationPatternId, int buzzerPatternId,
			int vibrationDuration, int buzzerDuration) throws HExceptionProtoCoder {
		super(device, timeout, callback);
		// The full constructor sets the command type first and then stores the four values exactly
		// as given.
		commandType = HProtoCoder.COMMAND_TYPE.VIBRATION_BUZZER_ON_OF;
		this.vibrationPatternId = vibrationPatternId;
		this.buzzerPatternId = buzzerPatternId;
		this.vibrationDuration = vibrationDuration;
		this.buzzerDuration = buzzerDuration;
	}

	public int getBuzzerDuration() {
		return buzzerDuration;
	}

	public int getBuzzerPatternId() {
		return buzzerPatternId;
	}

	public int getVibrationDuration() {
		return vibrationDuration;
	}

	public int getVibrationPatternId() {
		return vibrationPatternId;
	}

}
