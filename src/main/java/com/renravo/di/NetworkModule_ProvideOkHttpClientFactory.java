/*
 * Dagger factory for OkHttpClient that fetches the application and network interceptor lists and
 * passes both to NetworkModule.provideOkHttpClient. Both providers have the type
 * Provider<List<Interceptor>>, so only the constructor's argument order keeps them apart: the
 * second must be the @NetworkInterceptors one.
 */
package com.renravo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<List<Interceptor>> interceptorsProvider;

  private final Provider<List<Interceptor>> networkInterceptorsProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module,
      Provider<List<Interceptor>> interceptorsProvider,
      Provider<List<Interceptor>> networkInterceptorsProvider) {
    assert module != null;
    this.module = module;
    assert interceptorsProvider != null;
    this.interceptorsProvider = interceptorsProvider;
    assert networkInterceptorsProvider != null;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached here, so each get() builds a new client with its own builder and
    // connection pool; a single shared client depends on whatever wraps this factory.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(
            interceptorsProvider.get(),
            networkInterceptorsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module,
      Provider<List<Interceptor>> interceptorsProvider,
      Provider<List<Interceptor>> networkInterceptorsProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(
        module, interceptorsProvider, networkInterceptorsProvider);
  }
}
