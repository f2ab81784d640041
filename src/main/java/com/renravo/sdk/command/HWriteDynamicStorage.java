/*
 * DYNAMIC_STORAGE write carrying a record type, a key and data bytes. After construction only the
 * key can change, through setKey.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HWriteDynamicStorage extends HCommand {
    private int mType;
    private int mKey;
    private byte[] mCommandData;

    public HWriteDynamicStorage(HDevice device, long timeout, int type, int key, byte[] commandData, 
        HCommandCallback callback) throws HExceptionProtoCoder {
        super(device, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.DYNAMIC_STORAGE;
        mType = type;
        mKey = key;
        mCommandData = commandData;

        // Same try settings as HRemoveDynamicStorage: one send try and zero confirmation request
        // tries, set after the base constructor so they replace its values.
        setSendTryCount(1);
        setConfirmationReqSendTryCount(0);
    }

    public byte[] getCommandData() {
        return mCommandData;
    }

    public int getKey() {
        return mKey;
    }

    public int getType() {
        return mType;
    }

    public void setKey(int mKey) {
        this.mKey = mKey;
    }
}
