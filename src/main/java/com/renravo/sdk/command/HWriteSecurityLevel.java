/*
 * Builds a WRITE_SECURITY_LEVEL command whose payload is a map from integer keys to boolean flags,
 * starting empty.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import java.util.HashMap;

public class HWriteSecurityLevel extends HCommand {
    private HashMap<Integer, Boolean> securityLevelMap;

    public HWriteSecurityLevel(HDevice device, long id, HCommandCallback callback)
            throws HExceptionProtoCoder {

        super(device, id, callback);
        commandType = HProtoCoder.COMMAND_TYPE.WRITE_SECURITY_LEVEL;
        securityLevelMap = new HashMap<Integer, Boolean>();
    }

    /**
     * Returns the live map, so callers can fill it with put after construction.
     */
    public HashMap<Integer, Boolean> getSecurityLevelMap() {
        return securityLevelMap;
    }

    /**
     * Replaces the map reference outright; a null argument is stored as null.
     */
    public void setSecurityLevelMap(HashMap<Integer, Boolean> securityLevelMap) {
        this.securityLevelMap = securityLevelMap;
    }
}
