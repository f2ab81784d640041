/*
 * Stateless enum singleton factory that creates a new ServiceMainAccessor on every get call.
 */
package com.renravo.core;

import dagger.internal.Factory;

public enum ServiceMainAccessor_Factory implements Factory<ServiceMainAccessor> {
  INSTANCE;

  @Override
  public ServiceMainAccessor get() {
    return new ServiceMainAccessor();
  }

  public static Factory<ServiceMainAccessor> create() {
    return INSTANCE;
  }
}
