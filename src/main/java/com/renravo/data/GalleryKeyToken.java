/*
 * Response body of the gallery key request; only Buf is readable from outside.
 */
package com.renravo.data;

public class GalleryKeyToken {

    private String Buf;
    private String ErrorMessage;
    private String StringParam;
    private String BoolParam;
    private String IntParam;

    public String getBuf() {
        return Buf;
    }


}
