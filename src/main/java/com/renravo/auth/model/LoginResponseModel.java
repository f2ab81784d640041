/*
 * Immutable holder for a login reply's token fields, user name and error text, built with Lombok's
 * builder.
 */
package com.renravo.auth.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public final class LoginResponseModel {
    private final String access_token;
    private final String token_type;
    private final String expires_in;
    private final String userName;
    private final String error;
    private final String error_description;

}
