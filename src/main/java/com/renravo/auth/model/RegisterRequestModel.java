/*
 * Immutable registration form data; Lombok derives getters such as getEmail and builder methods
 * named exactly like the fields.
 */
package com.renravo.auth.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder()
public final class RegisterRequestModel {
    private final String Email;
    private final String UserName;
    private final String Password;
    private final String ConfirmPassword;
    private final String FirstName;
    private final String LastName;
}
