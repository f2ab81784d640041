/*
 * TEST request carrying test data plus two random integers. The inner one comes from the
 * constructor; the outer one is set later with setRandomIntOuter and is 0 before that.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HTestCommand extends HCommand {
	
	private int randomIntOuter;
	private int randomIntInner;
	
	
	/*Test data length*/
	private int dataLength;
	/*Test Data*/
	private byte[] testData;

	public HTestCommand(HDevice device, long timeout, HCommandCallback callback, int randomInt, int dataLength, byte[] testData) throws HExceptionProtoCoder{
		super(device, timeout, callback);
		commandType = HProtoCoder.COMMAND_TYPE.TEST;		
		// dataLength is stored as passed and is not compared with testData.length, so the two
		// values can differ.
		this.dataLength = dataLength;
		this.testData = testData;	
		this.randomIntInner = randomInt;
	}
	
	public int getDataLength() {
		return dataLength;
	}

	public int getRandomIntInner() {
		return randomIntInner;		
	}

	public int getRandomIntOuter() {
		return randomIntOuter;
	}

	public byte[] getTestData() {
		return testData;
	}

	public void setRandomIntOuter(int randomIntOuter) {
		this.randomIntOuter = randomIntOuter;
	}

}
