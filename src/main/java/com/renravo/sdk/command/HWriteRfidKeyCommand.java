/*
 * Wraps a WRITE_RFID_KEY command holding a key as a hex string and a user id. Both are stored
 * exactly as passed, with no format or range check.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HWriteRfidKeyCommand extends HCommand {
    private String rfidKeyHexString;
    private int userId;

    /**
     * Here the callback comes last, whereas the notification and profile commands take it right
     * after the id.
     */
    public HWriteRfidKeyCommand(HDevice device, long id, String rfidKeyHexString, int user_id,HCommandCallback callback) throws
            HExceptionProtoCoder {
        super(device, id, callback);
        this.rfidKeyHexString = rfidKeyHexString;
        this.userId = user_id;
        commandType = HProtoCoder.COMMAND_TYPE.WRITE_RFID_KEY;
    }

    public String getRfidKeyHexString() {
        return rfidKeyHexString;
    }

    public int getUserId() {
        return userId;
    }
}
