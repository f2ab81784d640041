/*
 * Holds shared action names, a MAC address key, a procedure-stage key, the Android OS type id and
 * a registration status code. The private constructor prevents instances.
 */
package com.renravo.sdk;

public class SdkConstants {
    public static final String ACTION_LOGIN_PROCEDURE = "com.renravo.sdk.HDeviceInitLogin.loginProcedure";
    public static final String ACTION_REGISTER_PROCEDURE = "com.renravo.sdk.HDeviceInitRegister.registerProcedure";
    public static final String MAC_ADDRESS_KEY = "MAC_ADDRESS_KEY";

    public static final String PROCEDURE_STAGE = "com.renravo.sdk.ProcedureStage";

    public static final int OS_TYPE_ID_ANDROID = 3;
    public static final int REGISTERATION_ALREADY_EXISTS = 100;

    private SdkConstants() {}
}
