/*
 * Sets the two injected fields of a ThiefCaughtView, presenter and decryptedBitmapInteractor, from
 * two providers kept since construction. injectMembers fills both fields at once and rejects a
 * null view. Each static helper fills one field from a provider passed in on that call and does
 * not check the view for null.
 */
package com.renravo.thiefcaught.presentation;

import com.renravo.gallery.domain.GetDecryptedBitmapInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("AlibabaClassNamingShouldBeCamel")
public final class ThiefCaughtView_MembersInjector implements MembersInjector<ThiefCaughtView> {
  private final Provider<ThiefCaughtPresenter> mThiefCaughtPresenterProvider;

  private final Provider<GetDecryptedBitmapInteractor> mGetDecryptedBitmapInteractorProvider;

  public ThiefCaughtView_MembersInjector(
      Provider<ThiefCaughtPresenter> mThiefCaughtPresenterProvider,
      Provider<GetDecryptedBitmapInteractor> mGetDecryptedBitmapInteractorProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, at get().
    assert mThiefCaughtPresenterProvider != null;
    this.mThiefCaughtPresenterProvider = mThiefCaughtPresenterProvider;
    assert mGetDecryptedBitmapInteractorProvider != null;
    this.mGetDecryptedBitmapInteractorProvider = mGetDecryptedBitmapInteractorProvider;
  }

  public static MembersInjector<ThiefCaughtView> create(
      Provider<ThiefCaughtPresenter> mThiefCaughtPresenterProvider,
      Provider<GetDecryptedBitmapInteractor> mGetDecryptedBitmapInteractorProvider) {
      return new ThiefCaughtView_MembersInjector(
        mThiefCaughtPresenterProvider, mGetDecryptedBitmapInteractorProvider);
  }

  @Override
  public void injectMembers(ThiefCaughtView instance) {
    // The whole-object path fails fast with an explicit message instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether views share one presenter depends on how that
    // provider is scoped.
    instance.presenter = mThiefCaughtPresenterProvider.get();
    instance.decryptedBitmapInteractor = mGetDecryptedBitmapInteractorProvider.get();
  }

  public static void injectMThiefCaughtPresenter(
      ThiefCaughtView instance, Provider<ThiefCaughtPresenter> mThiefCaughtPresenterProvider) {
    instance.presenter = mThiefCaughtPresenterProvider.get();
  }

  public static void injectMGetDecryptedBitmapInteractor(
      ThiefCaughtView instance, Provider<GetDecryptedBitmapInteractor> mGetDecryptedBitmapInteractorProvider) {
    instance.decryptedBitmapInteractor = mGetDecryptedBitmapInteractorProvider.get();
  }
}
