/*
 * Static factory for the Retrofit instance used with the rest interfaces. It sets up Gson
 * conversion and 60-second connect, read and write timeouts.
 */
package com.renravo.sdk.rest;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RestAdapterWrapper {

    public static final String LOGIN_SERVER_URL = "https://api.example";

    private RestAdapterWrapper() {
    }

    public static Retrofit getRestAdapter() {

        // Each call builds a new client and Retrofit instance; nothing is cached between calls.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        client.setWriteTimeout(60, TimeUnit.SECONDS);

        return new Retrofit.Builder()
                .baseUrl(LOGIN_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }
}
