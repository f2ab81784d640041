package com.renravo.sdk.rest;

/**
 * Gson target for the gallery key reply; field names are the JSON keys, and only Buf is exposed.
 */
public class GalleryKeyToken {
    private String Buf;

    private String BoolParam;
    private String ErrorMessage;
    private String IntParam;
    private String StringParam;

    public String getBuf() {
        return Buf;
    }
}
