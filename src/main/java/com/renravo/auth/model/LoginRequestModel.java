/*
 * Immutable email and password pair that LoginInteractor reads when logging in.
 */
package com.renravo.auth.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public final class LoginRequestModel {
    private final String email;
    private final String password;

}
