/*
 * SET_OTP_SECRET request carrying a secret string given at construction and exposed through
 * getSecret.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HSetOtpSecret extends HCommand {

    private int mId = -1;
    private String mSecret;

    public HSetOtpSecret(HDevice device, long timeout, String secret, HCommandCallback callback)
        throws HExceptionProtoCoder {
        super(device, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.SET_OTP_SECRET;
        // The string is stored unchanged; no length or null check happens here.
        this.mSecret = secret;
    }

    public String getSecret() {
        return mSecret;
    }
}
