/*
 * Retrofit endpoint that POSTs with only an Authorization header and parses a GalleryKeyToken.
 */
package com.renravo.sdk.rest;

import retrofit.Call;
import retrofit.http.Header;
import retrofit.http.POST;

public interface GalleryKeyRequest {
    @POST("/GalleryKeyRequest")
    Call<GalleryKeyToken> getKey(@Header("Authorization") String bearerToken);
}
