/*
 * READ_WRITE_DATE request with no fields of its own; it only sets the command type on top of the
 * base setup.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HWriteDate extends HCommand {

     public HWriteDate(HDevice device, long timeout, HCommandCallback callback) throws HExceptionProtoCoder {
        super(device, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.READ_WRITE_DATE;
     }
    
}
