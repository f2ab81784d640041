/*
 * Retrofit login call that form-encodes grant type, user name and password, and parses the reply
 * into a TokenItem.
 */
package com.renravo.sdk.rest;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface LogInMethod {
    String GRANT_TYPE_AUTH = "password";

    @FormUrlEncoded
    @POST("/Token")
    Call<TokenItem> login(@Field("grant_type") String grantType, @Field("username") String userName, @Field("Password") String password);
}
