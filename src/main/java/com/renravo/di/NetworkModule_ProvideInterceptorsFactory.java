/*
 * Dagger factory for the application interceptor list: on each get() it draws one instance from
 * each of three providers and passes them to NetworkModule.provideInterceptors, which packs them
 * into a list. Nothing is cached here, so every get() yields a new list. Whether the interceptors
 * inside are shared depends on the providers given to the constructor.
 */
package com.renravo.di;

import com.renravo.data.AuthInterceptor;
import com.renravo.data.ErrorResponseInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideInterceptorsFactory
    implements Factory<List<Interceptor>> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public NetworkModule_ProvideInterceptorsFactory(
      NetworkModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    // Each assert guards one constructor argument, and only when assertions are enabled; with them
    // off, a null provider shows up as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert httpLoggingInterceptorProvider != null;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    assert errorResponseInterceptorProvider != null;
    this.errorResponseInterceptorProvider = errorResponseInterceptorProvider;
    assert authInterceptorProvider != null;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public List<Interceptor> get() {
    // Providers are called in argument order (logging, error response, auth), which is also their
    // order in the returned list.
    return Preconditions.checkNotNull(
        module.provideInterceptors(
            httpLoggingInterceptorProvider.get(),
            errorResponseInterceptorProvider.get(),
            authInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<Interceptor>> create(
      NetworkModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new NetworkModule_ProvideInterceptorsFactory(
        module,
        httpLoggingInterceptorProvider,
        errorResponseInterceptorProvider,
        authInterceptorProvider);
  }
}
