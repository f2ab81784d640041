/*
 * PASSWORD_MANAGER request carrying a password either as a String or as raw bytes, depending on
 * which constructor is used; each constructor sets only one of the two fields. The id starts at -1
 * and changes only through setId.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HSavePasswordCommand extends HCommand {

    private int mId = -1;
    private String mPassword;
    private byte[] mPasswordArray;

    public HSavePasswordCommand(HDevice device, long timeout, String password, HCommandCallback callback)
            throws HExceptionProtoCoder {
        super(device, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.PASSWORD_MANAGER;
        this.mPassword = password;


    }

    public HSavePasswordCommand(HDevice device, long timeout, byte[] password, HCommandCallback callback)
            throws HExceptionProtoCoder {
        super(device, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.PASSWORD_MANAGER;
        this.mPasswordArray = password;

    }


    public int getId() {
        return mId;
    }

    /**
     * Uses the byte array when it is present. Otherwise the string is encoded with the platform
     * default charset, so the result counts bytes, not characters: "abc" gives 3, while a
     * non-ASCII letter may count as 2 or more. A null string with no array throws
     * NullPointerException.
     */
    public int getLengthPassword() {

        if (mPasswordArray != null)
            return mPasswordArray.length;
        else
            return mPassword.getBytes().length;

    }

    public String getPassword() {
        return mPassword;
    }

    public byte[] getPasswordArray() {
        return mPasswordArray;
    }

    public void setId(int id) {
        this.mId = id;
    }

}
