/*
 * Gson target for the token endpoint reply; the snake_case field names are the JSON keys. error
 * and error_description are filled only when the reply carries those keys.
 */
package com.renravo.sdk.rest;

public class TokenItem {
    private String access_token;
    private String token_type;
    private String expires_in;

    private String userName;

    private String error;
    private String error_description;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getExpires_in() {
        return expires_in;
    }

    /**
     * Returns the userName key from the reply.
     */
    public String getEmail() {
        return userName;
    }

    /**
     * Returns the same field as getAccess_token.
     */
    public String getToken() {
        return access_token;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return error_description;
    }

}
