/*
 * Retrofit endpoint that POSTs a Model body with an Authorization header and parses a Model reply.
 */
package com.renravo.sdk.rest;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

public interface LogonDevice {
    @POST("/LogonDevice")
    Call<Model> register(@Body Model model, @Header("Authorization") String string);
}
