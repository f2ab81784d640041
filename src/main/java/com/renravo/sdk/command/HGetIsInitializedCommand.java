/*
 * Request of type GET_INITIALIZED_COMMAND whose result is two flags, logged in and registered. The
 * constructor only sets the command type; the setters store the flags and the getters return them,
 * and both read false until set.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HGetIsInitializedCommand extends HCommand {

    private boolean mIsLoggedIn;
    private boolean mIsRegistered;

    public HGetIsInitializedCommand(HDevice hDevice, long timeout, HCommandCallback callback) throws HExceptionProtoCoder {
        super(hDevice, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.GET_INITIALIZED_COMMAND;
    }

    public boolean isLoggedIn() {
        return mIsLoggedIn;
    }
    public boolean isRegistered() {
        return mIsRegistered;
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        mIsLoggedIn = isLoggedIn;
    }
    public void setIsRegistered(boolean isRegistered) {
        mIsRegistered = isRegistered;
    }
}
