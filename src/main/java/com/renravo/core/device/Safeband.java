package com.renravo.core.device;

import com.renravo.sdk.HConstants;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDisplayParameters;
import com.renravo.sdk.command.HReadDeviceParametersCommand;
import com.renravo.sdk.command.HVibrateBuzzerOnOf;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionDisplayParameters;
import com.renravo.utils.CUtils;
import com.renravo.utils.ExceptionThrowableHandling;

/**
 * A device whose display settings are kept as decimal strings in the inherited parameters map,
 * under the KEY_D_* keys.
 */
public class Safeband extends Device {

	/**
	 * Keys into the parameters map. Each setter below stores and saves under one of them.
	 */
	public static final int KEY_D_DISPLAY_MODE = 50;
	public static final int KEY_D_SCROLL_DELAY = 51;
	public static final int KEY_D_SCROLL_DURATION = 52;
	public static final int KEY_D_SCROLL_SPEED = 53;
	public static final int KEY_D_LED_BRIGHTNESS = 54;
	public static final int KEY_D_SCREEN_OFF_DELAY = 55;
	public static final int KEY_D_SCREEN_ON_DELAY = 56;
	public static final int KEY_D_START_POSITION = 57;		

	public Safeband(String address) {
		super(address);

		setType(HDevice.TYPE.SAFE_BAND);
	}

	@Override
	public void disableFind() {
		try {
			// Same command as find() except for the last four arguments.
			addCommand(new HVibrateBuzzerOnOf(this, 5000L, null, 0, 0, 0, 0));
		} catch (HException e) {
			// Failures are reported and not rethrown, so the caller cannot tell whether the
			// command was queued.
			ExceptionThrowableHandling.exceptionHandling(e);
		}
	}

	@Override
	public void find() {
		try {
			addCommand(new HVibrateBuzzerOnOf(this, 5000L, null, 1, 0, 1000, 0));
		} catch (HException e) {
			ExceptionThrowableHandling.exceptionHandling(e);
		}
	}

	public int getBrightness() {
		return CUtils.safeParseIntWithLimit(parameters.get(KEY_D_LED_BRIGHTNESS), 50, 1, 15);
	}

	public HDisplayParameters getDisplayParameters() {

		// Stays null when the builder rejects the values, so callers must handle a null result.
		HDisplayParameters displayParameters = null;
		try {
			displayParameters = new HDisplayParameters.Builder()
			.setDisplayMode(HDisplayParameters.findByKeyDisplayMode(CUtils.safeParseInt(parameters.get(KEY_D_DISPLAY_MODE), HConstants.DISPLAY_MODE_INT)))
			.setScrollDelay(CUtils.safeParseIntWithLimit(parameters.get(KEY_D_SCROLL_DELAY), 1, 1, 6))
			.setScrollDuration(CUtils.safeParseIntWithLimit(parameters.get(KEY_D_SCROLL_DURATION), 0, 0, 1000))
			.setScrollSpeed(getScrollSpeed())
			.setBrightness(getBrightness())
			.setOffDelay(getDisplayTime())
			.setOnDelay(CUtils.safeParseIntWithLimit(parameters.get(KEY_D_SCREEN_ON_DELAY), 0, 1, 1))
			.setStartPosition(CUtils.safeParseIntWithLimit(parameters.get(KEY_D_START_POSITION), 0, 50, 50))
			.build();
		} catch (HExceptionDisplayParameters e) {
		}
		return displayParameters;
	}

	public int getDisplayTime() {
		return CUtils.safeParseIntWithLimit(parameters.get(KEY_D_SCREEN_OFF_DELAY), 100, 1, 6);
	}

	public int getScrollSpeed() {
		return CUtils.safeParseIntWithLimit(parameters.get(KEY_D_SCROLL_SPEED), 1, 1, 15);
	}

	public void setBrightnes(int value) {
		// Each setter persists immediately, so three updates cause three saves.
		parameters.put(KEY_D_LED_BRIGHTNESS, value + "");
		saveParameters();
	}

	public void setDisplayTime(int value) {
		parameters.put(KEY_D_SCREEN_OFF_DELAY, value + "");
		saveParameters();
	}

	public void setScrollSpeed(int value) {
		parameters.put(KEY_D_SCROLL_SPEED, value + "");
		saveParameters();
	}

	@Override
	public void updateParameters(HReadDeviceParametersCommand command) {
		// The base class handles the command first.
		super.updateParameters(command);

		if(HReadDeviceParametersCommand.PARAM.DISPLAY == command.getParameter()){
			// Only positive values from the device overwrite the stored ones. Zero or negative
			// values keep the saved setting.
			if(command.getLedBrightness() > 0){
				setBrightnes(command.getLedBrightness());
			}
			if(command.getScrollSpeed() > 0){
				setScrollSpeed(command.getScrollSpeed());
			}
			if(command.getScreenOfDaley() > 0){
				setDisplayTime(command.getScreenOfDaley());
			}
		}
	}

}
