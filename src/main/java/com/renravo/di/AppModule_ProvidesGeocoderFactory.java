/*
 * Dagger factory that calls AppModule.provideGeocoder on every get(), so each call yields a new
 * Geocoder for the locale current at that moment; a null result throws NullPointerException with
 * the message shown.
 */
package com.renravo.di;

import android.location.Geocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesGeocoderFactory
    implements Factory<Geocoder> {
  private final AppModule module;

  public AppModule_ProvidesGeocoderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Geocoder get() {
    return Preconditions.checkNotNull(
        module.provideGeocoder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Geocoder> create(AppModule module) {
    return new AppModule_ProvidesGeocoderFactory(module);
  }
}
