/*
 * DYNAMIC_STORAGE read request with a type and a key fixed at construction. The reply bytes go
 * into mCommandData through setCommandData and stay null before that.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HReadDynamicStorage extends HCommand {

    private int mType;
    private byte[] mCommandData;
    private int mKey;

    public HReadDynamicStorage(HDevice hDevice, long timeout, int type, int key, HCommandCallback callback) throws HExceptionProtoCoder {
        super(hDevice, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.DYNAMIC_STORAGE;
        this.mType = type;
        this.mKey = key;
        // One send attempt and zero confirmation-request attempts, the same settings HGetOtpCode
        // uses.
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
