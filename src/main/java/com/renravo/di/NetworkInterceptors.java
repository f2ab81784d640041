package com.renravo.di;

import javax.inject.Qualifier;

/**
 * {@link Qualifier} for the list of {@link okhttp3.Interceptor}s to be added
 * at {@link okhttp3.OkHttpClient.Builder#addNetworkInterceptor(okhttp3.Interceptor)}.
 */
@Qualifier
public @interface NetworkInterceptors {
}
