/*
 * Request and reply body for the device registration calls, read and written by Gson. Because no
 * field is annotated, the field names are the JSON keys, and renaming a field changes the wire
 * format. Setters fill the outgoing body and getters read the reply.
 */
package com.renravo.sdk.rest;

public class Model {
    private int Stage;
    private String ErrorMessage;
    private String SerialNo;
    private String FirmwareVersion;
    private String HostName;
    private int OSCode;
    private String OSVersion;
    private String ClientName;

    private String Buf;

    /**
     * Held as text; Gson also reads a numeric JSON value into it as a string.
     */
    private String ErrorCode;
    /**
     * As a primitive, this reads false when the key is absent, just as Stage and OSCode read 0.
     */
    private boolean BoolParam;

    public String getBuf() {
        return Buf;
    }

    public String getClientName() {
        return ClientName;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getFirmwareVersion() {
        return FirmwareVersion;
    }

    public String getHostName() {
        return HostName;
    }

    public int getOSCode() {
        return OSCode;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public int getStage() {
        return Stage;
    }

    public boolean isBoolParam() {
        return BoolParam;
    }

    public void setBoolParam(boolean boolParam) {
        BoolParam = boolParam;
    }

    public void setBuf(String buf) {
        Buf = buf;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        FirmwareVersion = firmwareVersion;
    }

    public void setHostName(String hostName) {
        HostName = hostName;
    }

    public void setOSCode(int OSCode) {
        this.OSCode = OSCode;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public void setStage(int stage) {
        Stage = stage;
    }

    @Override
    public String toString() {
        // Leaves out OSCode, ErrorCode and BoolParam; null fields print as "null".
        String ret = "SerialNo: " + SerialNo + " FirmwareVersion: " + FirmwareVersion + " HostName: " + HostName + " OSVersion: " + OSVersion + " ClientName: " + ClientName + " Buf " + Buf + " Stage: " + Stage + " Error; " + ErrorMessage;
        return ret;
    }
}
