/*
 * Base SDK exception that builds its message once, either from a string resource or from given
 * text. Both getMessage and toString return that message. Only the string constructors can set
 * serverCode.
 */
package com.renravo.sdk.exceptions;

import com.renravo.sdk.HUtils;
import com.renravo.sdk.R;

public class HException extends Exception {

    private String errMsg;
    public final String serverCode;

    public HException(int rId) {
        errMsg = HUtils.getResourceString(rId);
        serverCode = null;
    }

    public HException(int rId, int p1, int p2) {
        // Both numbers become strings before formatting, so the resource's placeholders must
        // accept strings, for example %s. Given 0 and 1000, the message receives "0" and "1000".
        errMsg = String.format(HUtils.getResourceString(rId), String.valueOf(p1), String.valueOf(p2));
        serverCode = null;
    }

    public HException(int rId, long p1, long p2) {
        errMsg = String.format(HUtils.getResourceString(rId), String.valueOf(p1), String.valueOf(p2));
        serverCode = null;
    }

    public HException(String s) {
        this(s, null);
    }

    public HException(String s, String serverCode) {
        // A null text falls back to the unknown-error resource.
        errMsg = s != null ? s : HUtils.getResourceString(R.string.exc_unknown);
        this.serverCode = serverCode;
    }

    @Override
    public String getMessage() {
        // The message is never passed to the superclass, so this override is what exposes it.
        return errMsg;
    }

    @Override
    public String toString() {
        return errMsg;
    }
}
