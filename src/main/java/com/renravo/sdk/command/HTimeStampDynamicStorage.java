/*
 * DYNAMIC_STORAGE request carrying one long timestamp. The timestamp is 0 until setTimeStamp
 * stores a value, and getmTimeStamp reads it back.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HTimeStampDynamicStorage extends HCommand {

    /**
     * Has package access, so other classes in this package can use it directly.
     */
    long timeStamp;

    public HTimeStampDynamicStorage(HDevice device, long timeout, HCommandCallback callback) throws HExceptionProtoCoder {
        super(device, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.DYNAMIC_STORAGE;
    }

    public long getmTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
    
}
