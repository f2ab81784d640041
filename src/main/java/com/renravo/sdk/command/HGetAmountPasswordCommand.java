package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

/**
 * Password-manager query whose used and unused counts are filled through setters once a reply
 * arrives. Both read 0 until then.
 */
public class HGetAmountPasswordCommand extends HCommand {

    private int mUnused;
    private int mUsed;

    public HGetAmountPasswordCommand(HDevice device, long timeout, HCommandCallback callback) throws HExceptionProtoCoder {
        super(device, timeout, callback);
        this.commandType = HProtoCoder.COMMAND_TYPE.PASSWORD_MANAGER;
    }

    public int getUnused() {
        return mUnused;
    }

    public int getUsed() {
        return mUsed;
    }

    public void setUnused(int unused){
        mUnused = unused;
    }

    public void setUsed(int used){
        mUsed = used;
    }
}
