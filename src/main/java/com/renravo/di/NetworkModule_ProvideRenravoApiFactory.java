package com.renravo.di;

import com.renravo.data.RenravoApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Factory for RenravoApi. It has no cache, so each get() builds a new Retrofit, and any
 * single-instance reuse must happen outside this class.
 */
public final class NetworkModule_ProvideRenravoApiFactory
    implements Factory<RenravoApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideRenravoApiFactory(
      NetworkModule module, Provider<OkHttpClient> clientProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public RenravoApi get() {
    // The client is resolved first. A null API throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRenravoApi(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RenravoApi> create(
      NetworkModule module, Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideRenravoApiFactory(module, clientProvider);
  }
}
