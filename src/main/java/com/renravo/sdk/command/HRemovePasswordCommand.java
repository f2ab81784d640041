/*
 * PASSWORD_MANAGER request that names a password entry by id, and keeps a second id reporting
 * which entry was removed.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HRemovePasswordCommand extends HCommand {

    private int mId;
    /**
     * Starts at -1 and keeps that value until setRemovedId stores a result, so -1 means no removed
     * id has been recorded.
     */
    private int mRemovedId = -1;

    public HRemovePasswordCommand(HDevice device, long timeout, int wId, HCommandCallback callback) 
        throws HExceptionProtoCoder {
        super(device, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.PASSWORD_MANAGER;
        this.mId = wId;
    }


    public int getId() {
        return mId;
    }

    public int getRemovedId() {
        return mRemovedId;
    }

    public void setRemovedId(int mRemovedId) {
        this.mRemovedId = mRemovedId;
    }
}
