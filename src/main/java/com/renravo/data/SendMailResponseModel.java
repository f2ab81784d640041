/*
 * Mutable result of the photo mail request. It holds a flag, an error code and message, and
 * buffer, string and integer slots. Every field is a boxed type, so each reads as null when the
 * response leaves it unset.
 */
package com.renravo.data;

public class SendMailResponseModel {

    /**
     * Kept as Boolean rather than boolean, so a missing value stays null instead of false.
     */
    private Boolean BoolParam;

    public Boolean getBoolParam() {
        return BoolParam;
    }

    public void setBoolParam(Boolean boolParam) {
        BoolParam = boolParam;
    }

    private String Buf;
    private Integer ErrorCode;
    private String ErrorMessage;

    private Integer IntParam;
    private String StringParam;

    public String getBuf() {
        return Buf;
    }

    public void setBuf(String buf) {
        Buf = buf;
    }

    public Integer getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(Integer errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public Integer getIntParam() {
        return IntParam;
    }

    public void setIntParam(Integer intParam) {
        IntParam = intParam;
    }

    public String getStringParam() {
        return StringParam;
    }

    public void setStringParam(String stringParam) {
        StringParam = stringParam;
    }

}
