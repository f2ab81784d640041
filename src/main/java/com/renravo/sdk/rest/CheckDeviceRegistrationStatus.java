/*
 * Retrofit endpoint that POSTs a Model as the JSON body, with an Authorization header, and parses
 * the Model in the reply.
 */
package com.renravo.sdk.rest;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

public interface CheckDeviceRegistrationStatus {
    @POST("/CheckRegistrationStatus")
    Call<Model> checkstatus(@Body Model model, @Header("Authorization") String string);
}
