/*
 * Builds a GET_OTP_CODE request from a type and a key given at construction, and holds the reply
 * bytes in mCommandData, which stays null until setCommandData runs.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HGetOtpCode extends HCommand {

    private int mType;
    private byte[] mCommandData;
    private int mKey;

    public HGetOtpCode(HDevice hDevice, long timeout, int type, int key, HCommandCallback callback) throws HExceptionProtoCoder {
        super(hDevice, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.GET_OTP_CODE;
        this.mType = type;
        this.mKey = key;
        // Limits this command to one send attempt and zero confirmation-request attempts, instead
        // of keeping the counts inherited from HCommand.
        setSendTryCount(1);
        setConfirmationReqSendTryCount(0);
    }

    public int getType() {
        return mType;
    }

    public byte[] getCommandData() {
        return mCommandData;
    }

    public void setCommandData(byte[] commandData) {
        this.mCommandData = commandData;
    }

    public int getKey() {
        return mKey;
    }

}
