/*
 * Stateless Dagger factory held as a single enum constant; each get() still returns a new
 * interceptor.
 */
package com.renravo.data;

import dagger.internal.Factory;

public enum ErrorResponseInterceptor_Factory implements Factory<ErrorResponseInterceptor> {
  INSTANCE;

  @Override
  public ErrorResponseInterceptor get() {
    return new ErrorResponseInterceptor();
  }

  public static Factory<ErrorResponseInterceptor> create() {
    return INSTANCE;
  }
}
