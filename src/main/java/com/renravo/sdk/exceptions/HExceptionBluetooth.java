/*
 * Bluetooth error whose message comes from one string resource id.
 */
package com.renravo.sdk.exceptions;

public class HExceptionBluetooth extends HException {
    public HExceptionBluetooth(int rId) {
        super(rId);
    }
}
