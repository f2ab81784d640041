/*
 * READ_STATE request whose result is a list of RSSI values; storing that list is also what reports
 * the result to the caller.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import java.util.ArrayList;

public class HReadStateCommand extends HCommand {

	private ArrayList<Integer> listRSSI;

	public HReadStateCommand(HDevice device, long timeout,
			HCommandCallback callback) throws HExceptionProtoCoder {
		super(device, timeout, callback);
		commandType = HProtoCoder.COMMAND_TYPE.READ_STATE;
	}

	public ArrayList<Integer> getListRSSI() {
		return listRSSI;
	}

	/**
	 * The list is assigned before onDataReceived runs, so the callback can read it through
	 * getListRSSI. With a null callback the list is stored and nothing is reported.
	 */
	public void setListRSSI(ArrayList<Integer> listRSSI) {
		this.listRSSI = listRSSI;
		
		if (callback != null){
                	callback.onDataReceived(this);
                }		
	}

}
