/*
 * Immutable pair of a request Model and a token, built through Lombok's builder.
 */
package com.renravo.unregister.model;

import com.renravo.sdk.rest.Model;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class UnregisterRequestModel {

    Model model;
    String token;

}
