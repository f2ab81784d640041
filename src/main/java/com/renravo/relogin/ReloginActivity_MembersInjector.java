/*
 * Implements Dagger's MembersInjector for ReloginActivity, filling its two injectable fields from
 * providers: the presenter and the service accessor. injectMembers rejects a null activity and
 * then sets both fields. The two static helpers each set one field on its own, with no null check.
 */
package com.renravo.relogin;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReloginActivity_MembersInjector implements MembersInjector<ReloginActivity> {
  private final Provider<ReloginPresenter> mReloginPresenterProvider;

  /**
   * Source of the activity's serviceMainAccessor field.
   */
  private final Provider<ServiceMainAccessor> mClientServiceProvider;

  public ReloginActivity_MembersInjector(
      Provider<ReloginPresenter> mReloginPresenterProvider,
      Provider<ServiceMainAccessor> mClientServiceProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider surfaces at
    // the first get call.
    assert mReloginPresenterProvider != null;
    this.mReloginPresenterProvider = mReloginPresenterProvider;
    assert mClientServiceProvider != null;
    this.mClientServiceProvider = mClientServiceProvider;
  }

  public static MembersInjector<ReloginActivity> create(
      Provider<ReloginPresenter> mReloginPresenterProvider,
      Provider<ServiceMainAccessor> mClientServiceProvider) {  
      return new ReloginActivity_MembersInjector(mReloginPresenterProvider, mClientServiceProvider);
  }

  @Override
  public void injectMembers(ReloginActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call pulls values from the providers afresh; whether the activity and the view end up
    // sharing one presenter depends on how that provider is bound.
    instance.reloginPresenter = mReloginPresenterProvider.get();
    instance.serviceMainAccessor = mClientServiceProvider.get();
  }

  public static void injectMReloginPresenter(ReloginActivity instance, Provider<ReloginPresenter> mReloginPresenterProvider) {  
    instance.reloginPresenter = mReloginPresenterProvider.get();
  }

  public static void injectMClientService(ReloginActivity instance, Provider<ServiceMainAccessor> mClientServiceProvider) {  
    instance.serviceMainAccessor = mClientServiceProvider.get();
  }
}
