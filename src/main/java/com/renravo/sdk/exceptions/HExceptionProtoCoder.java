/*
 * Protocol-coder error. It forwards int or long bound pairs to the matching HException formatting
 * constructor.
 */
package com.renravo.sdk.exceptions;

public class HExceptionProtoCoder extends HException {

    public HExceptionProtoCoder(int rId) {
        super(rId);
    }

    public HExceptionProtoCoder(int rId, int p1, int p2) {
        super(rId, p1, p2);
    }

    public HExceptionProtoCoder(int rId, long p1, long p2) {
        super(rId, p1, p2);
    }
}
