/*
 * Gson target for a registration reply. @SerializedName maps the server's capitalized keys to
 * these fields, so the Java names can change without changing the JSON.
 */
package com.renravo.sdk.rest;

import com.google.gson.annotations.SerializedName;

public class RegistrationResponceModel {

    /**
     * The boxed fields stay null when a key is missing, so callers must null-check before
     * unboxing.
     */
    @SerializedName("BoolParam")
    private Boolean boolParam;
    /**
     * The Object fields hold whatever Gson builds for the JSON value: a String, a Double for
     * numbers, a map, a list, or null.
     */
    @SerializedName("Buf")
    private Object buf;
    @SerializedName("ErrorCode")
    private Integer errorCode;
    @SerializedName("ErrorMessage")
    private Object errorMessage;
    @SerializedName("IntParam")
    private Integer intParam;
    @SerializedName("StringParam")
    private Object stringParam;

    public Boolean getBoolParam() {
        return boolParam;
    }

    public void setBoolParam(Boolean boolParam) {
        this.boolParam = boolParam;
    }

    public Object getBuf() {
        return buf;
    }

    public void setBuf(Object buf) {
        this.buf = buf;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Integer getIntParam() {
        return intParam;
    }

    public void setIntParam(Integer intParam) {
        this.intParam = intParam;
    }

    public Object getStringParam() {
        return stringParam;
    }

    public void setStringParam(Object stringParam) {
        this.stringParam = stringParam;
    }



}
