/*
 * A Device of type MINI_TAG whose find and disableFind each queue one HVibrateBuzzerOnOf command;
 * a failure to queue goes to the app's exception handler.
 */
package com.renravo.core.device;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.command.HVibrateBuzzerOnOf;
import com.renravo.sdk.exceptions.HException;
import com.renravo.utils.ExceptionThrowableHandling;

public class MiniTag extends Device {

	/**
	 * Instantiates a new mini tag.
	 *
	 */
	public MiniTag(String address) {
		super(address);
		setType(HDevice.TYPE.MINI_TAG);		
	}

	@Override
	public void disableFind() {
		try {
			// Differs from the command in find only in its second and fourth integer arguments (0
			// instead of 1, and 0 instead of 1000).
			this.addCommand(new HVibrateBuzzerOnOf(this, 5000L, null, 0, 0, 0, 0));
		} catch (HException e) {
			ExceptionThrowableHandling.exceptionHandling(e);
		}
	}

	@Override
	public void find() {
		try {
			this.addCommand(new HVibrateBuzzerOnOf(this, 5000L, null, 0, 1, 0, 1000));
		} catch (HException e) {
			ExceptionThrowableHandling.exceptionHandling(e);
		}
	}

}
