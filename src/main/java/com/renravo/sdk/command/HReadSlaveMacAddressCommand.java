/*
 * READ_MAC_LIST request that carries a list of MAC address strings. The list is null until
 * setListMacAddress stores one, and unlike HReadStateCommand, storing it triggers no callback.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import java.util.ArrayList;

public class HReadSlaveMacAddressCommand extends HCommand {
	
	 private ArrayList<String> listMacAddress;

	public HReadSlaveMacAddressCommand(HDevice device, long timeout, HCommandCallback callback) throws HExceptionProtoCoder{
		super(device, timeout, callback);
		commandType = HProtoCoder.COMMAND_TYPE.READ_MAC_LIST;
	}
	
	public ArrayList<String> getListMacAddress() {
		return listMacAddress;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through the getter.
	 */
	public void setListMacAddress(ArrayList<String> listMacAddress) {
		this.listMacAddress = listMacAddress;
	}
	
}
