/*
 * Display-parameter error built from a resource id, optionally formatted with two integers.
 */
package com.renravo.sdk.exceptions;

public class HExceptionDisplayParameters extends HException{

    public HExceptionDisplayParameters(int rId) {
        super(rId);
    }

    public HExceptionDisplayParameters(int rId, int p1, int p2) {
        super(rId, p1, p2);
    }
}
