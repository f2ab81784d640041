/*
 * Wraps a WRITE_MAC_LIST command around a list of MAC address strings.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import java.util.ArrayList;

public class HWriteSlaveMacAddressCommand extends HCommand {
    private ArrayList<String> listMacAddress;

    public HWriteSlaveMacAddressCommand(HDevice device, long id, HCommandCallback callback, ArrayList<String> listMacAddress)
            throws HExceptionProtoCoder {

        super(device, id, callback);
        commandType = HProtoCoder.COMMAND_TYPE.WRITE_MAC_LIST;
        // The caller's list is kept by reference, so later additions or removals by the caller
        // change this payload. Null is stored as well.
        this.listMacAddress = listMacAddress;
    }

    public ArrayList<String> getListMacAddress() {
        return listMacAddress;
    }

}
