package com.renravo;

public final class Constants {

    private Constants() {}

    public enum FingerprintStatus {
        FINGERPRINT_STATUS_ENABLED,
        FINGERPRINT_STATUS_DISABLED,
        FINGERPRINT_STATUS_NOT_ENROLLED,
        FINGERPRINT_STATUS_NOT_SUPPORTED
    }

    public enum FingerprintValidationStatus {
        FINGERPRINT_VALIDATION_SUCCESS,
        FINGERPRINT_VALIDATION_FAILED,
        FINGERPRINT_VALIDATION_ERROR,
        FINGERPRINT_VALIDATION_NOT_SUPPORTED
    }

    public enum YOUTUBE_TYPE {
        VIDEO,
        PLAYLIST
    }

    /** Which input fields of a form a lookup picks. */
    public enum FIELD_TYPE {
        PASSWORD,
        NO_PASSWORD,
        CONFIRM_PASSWORD
    }

    /** What the password manager fills into a field, with the action its analytics event names. */
    public enum FIELD_INPUT_TYPE {
        LOGIN_WEB("Login input (web)"),
        PASSWORD_WEB("Password input (web)"),
        OTP_WEB("OTP input (web)"),
        LOGIN_APP("Login input (app)"),
        PASSWORD_APP("Password input (app)"),
        OTP_APP("OTP input (app)");

        private final String mAnalyticsAction;

        FIELD_INPUT_TYPE(String analyticsAction) {
            mAnalyticsAction = analyticsAction;
        }

        public String getAnalyticsAction() {
            return mAnalyticsAction;
        }
    }
}
