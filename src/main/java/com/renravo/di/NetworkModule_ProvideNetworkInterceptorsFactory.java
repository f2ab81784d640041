/*
 * Dagger factory for the @NetworkInterceptors list; each get() calls
 * NetworkModule.provideNetworkInterceptors, which builds a fresh single-entry list holding a new
 * StethoInterceptor, and a null result becomes a NullPointerException.
 */
package com.renravo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideNetworkInterceptorsFactory
    implements Factory<List<Interceptor>> {
  private final NetworkModule module;

  public NetworkModule_ProvideNetworkInterceptorsFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public List<Interceptor> get() {
    return Preconditions.checkNotNull(
        module.provideNetworkInterceptors(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<Interceptor>> create(NetworkModule module) {
    return new NetworkModule_ProvideNetworkInterceptorsFactory(module);
  }
}
