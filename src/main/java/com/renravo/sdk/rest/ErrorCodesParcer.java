/*
 * Turns a web-server error code into display text. Known codes map to fixed resource strings
 * through a private enum; any other code gets a generic message carrying the code and the server's
 * description.
 */
package com.renravo.sdk.rest;

import com.renravo.sdk.HUtils;
import com.renravo.sdk.R;

public class ErrorCodesParcer {
    public static String errorTextFromErrorCode(int errorCode, String error_description) {
        String errorText = "";
        // Linear scan over the known codes; for 21007 it stops at INVALID_PASS_USER_NAME and
        // returns that text.
        for (WEB_SERVER_ERROR_CODE wec : WEB_SERVER_ERROR_CODE.values()) {
            if (errorCode == wec.getErrorCode()) {
                errorText = wec.getErrorText();
                return errorText;
            }
        }
        // Fallback for unknown codes, for example 404 with "Not found". The code is passed as an
        // int, so its placeholder must accept an integer.
        errorText = String.format(HUtils.getResourceString(R.string.web_server_another_error), errorCode, error_description);
        return errorText;
    }

    private enum WEB_SERVER_ERROR_CODE {
        /**
         * Each text is looked up once, when the enum class is first initialized, and stays fixed
         * afterwards.
         */
        EMAIL_ALREADY_TAKEN(21006, HUtils.getResourceString(R.string.web_server_error_21006)),
        INVALID_PASS_USER_NAME(21007, HUtils.getResourceString(R.string.web_server_error_21007)),
        INVALID_INPUT_PARAMETERS(21008, HUtils.getResourceString(R.string.web_server_error_21008)),
        EMAIL_NOT_CONFIRMED(21009, HUtils.getResourceString(R.string.web_server_error_21009)),
        ERROR_EXECUTING_SQL(51000, HUtils.getResourceString(R.string.web_server_error_51000)),
        DEVICE_REGISTERED_ANOTHER_USER(51002, HUtils.getResourceString(R.string.web_server_error_51002)),;

        private int errorCode;
        private String errorText;

        WEB_SERVER_ERROR_CODE(int errorCode, String errorText) {
            this.errorCode = errorCode;
            this.errorText = errorText;
        }

        private int getErrorCode() {
            return errorCode;
        }

        private String getErrorText() {
            return errorText;
        }
    }
}
