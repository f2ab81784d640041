/*
 * Builds the HTTP stack: a default Gson, a list of application interceptors, a Stetho network
 * interceptor list, an OkHttpClient assembled from both lists, and a Retrofit-backed RenravoApi
 * that uses that client. The client, the API and the Repository binding are singletons, while the
 * logging interceptor and both lists are made anew on each request for them.
 */
package com.renravo.di;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renravo.BuildConfig;
import com.renravo.data.AuthInterceptor;
import com.renravo.data.ErrorResponseInterceptor;
import com.renravo.data.RenravoApi;
import com.renravo.data.RenravoRepository;
import com.renravo.data.Repository;

import dagger.Provides;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

@dagger.Module
public class NetworkModule {

    private Gson provideGson() {
        Gson gson = new GsonBuilder()
                .create();

        return gson;
    }

    @Provides
    @Singleton
    protected Repository provideRepository(RenravoRepository repository) {
        return repository;
    }

    @Provides
    @Singleton
    public RenravoApi provideRenravoApi(OkHttpClient client) {
        // Retrofit turns the RenravoApi interface into an implementation; the RxJava adapter lets
        // its methods return Observables, and Gson converts the bodies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.ACCOUNTS_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(provideGson()))
                .client(client)
                .build();

        return retrofit.create(RenravoApi.class);
    }

    @Provides
    public HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE this interceptor passes every request and response through without logging
        // anything.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    @Provides
    public List<Interceptor> provideInterceptors(HttpLoggingInterceptor loggingInterceptor,
                                                 ErrorResponseInterceptor errorResponseInterceptor,
                                                 AuthInterceptor authInterceptor) {
        // Arrays.asList returns a fixed-size list; OkHttp runs application interceptors in the
        // order they were added, so logging comes first and auth last.
        return Arrays.asList(new Interceptor[]{
                loggingInterceptor,
                errorResponseInterceptor,
                authInterceptor
        });
    }

    @Provides
    @NetworkInterceptors
    public List<Interceptor> provideNetworkInterceptors() {
        return Collections.singletonList(new StethoInterceptor());
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(List<Interceptor> interceptors,
                                            @NetworkInterceptors List<Interceptor> networkInterceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Observable.from(interceptors).forEach(builder::addInterceptor);
        Observable.from(networkInterceptors).forEach(builder::addNetworkInterceptor);
        return builder.build();
    }
}
