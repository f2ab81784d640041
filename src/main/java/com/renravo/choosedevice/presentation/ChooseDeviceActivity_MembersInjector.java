/*
 * Dagger members injector that fills the two @Inject fields of ChooseDeviceActivity from
 * providers. injectMembers asks each provider for a value on every call, so whether instances are
 * shared depends on how each provider is scoped. The static inject methods set one field each and
 * skip the null check on the instance. The activity calls its component's inject(this) in
 * onCreate, and this injector then sets the fields.
 */
package com.renravo.choosedevice.presentation;

import com.renravo.activation.presentation.ActivationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseDeviceActivity_MembersInjector implements MembersInjector<ChooseDeviceActivity> {
  private final Provider<ActivationPresenter> mActivationPresenterProvider;

  private final Provider<ChooseDevicePresenter> mChooseDevicePresenterProvider;

  public ChooseDeviceActivity_MembersInjector(
      Provider<ActivationPresenter> mActivationPresenterProvider,
      Provider<ChooseDevicePresenter> mChooseDevicePresenterProvider) {
    // Java assert only runs when assertions are enabled, so a null provider normally passes here
    // and fails later at get().
    assert mActivationPresenterProvider != null;
    this.mActivationPresenterProvider = mActivationPresenterProvider;
    assert mChooseDevicePresenterProvider != null;
    this.mChooseDevicePresenterProvider = mChooseDevicePresenterProvider;
  }

  public static MembersInjector<ChooseDeviceActivity> create(
      Provider<ActivationPresenter> mActivationPresenterProvider,
      Provider<ChooseDevicePresenter> mChooseDevicePresenterProvider) {
    return new ChooseDeviceActivity_MembersInjector(
        mActivationPresenterProvider, mChooseDevicePresenterProvider);
  }

  @Override
  public void injectMembers(ChooseDeviceActivity instance) {
    // Checked explicitly because the field writes below would otherwise throw without a clear
    // message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activationPresenter = mActivationPresenterProvider.get();
    instance.chooseDevicePresenter = mChooseDevicePresenterProvider.get();
  }

  public static void injectMActivationPresenter(
      ChooseDeviceActivity instance, Provider<ActivationPresenter> mActivationPresenterProvider) {
    instance.activationPresenter = mActivationPresenterProvider.get();
  }

  public static void injectMChooseDevicePresenter(
      ChooseDeviceActivity instance, Provider<ChooseDevicePresenter> mChooseDevicePresenterProvider) {
    instance.chooseDevicePresenter = mChooseDevicePresenterProvider.get();
  }
}
