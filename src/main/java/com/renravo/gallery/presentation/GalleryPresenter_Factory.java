/*
 * Builds GalleryPresenter objects for dependency injection. Each get() takes one interactor from
 * each of the three providers and passes them to the constructor. It then applies the members
 * injector to the new presenter before returning it. The static create method only forwards its
 * arguments to the constructor.
 */
package com.renravo.gallery.presentation;

import com.renravo.gallery.domain.DecryptToFileInteractor;
import com.renravo.gallery.domain.DeleteItemsInteractor;
import com.renravo.gallery.domain.GetDecryptedBitmapInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GalleryPresenter_Factory implements Factory<GalleryPresenter> {
  private final MembersInjector<GalleryPresenter> galleryPresenterMembersInjector;
  private final Provider<GetDecryptedBitmapInteractor> getDecryptedBitmapInteractorProvider;
  private final Provider<DeleteItemsInteractor> deleteItemsInteractorProvider;
  private final Provider<DecryptToFileInteractor> decryptToFileInteractorProvider;

  public GalleryPresenter_Factory(
      MembersInjector<GalleryPresenter> galleryPresenterMembersInjector,
      Provider<GetDecryptedBitmapInteractor> getDecryptedBitmapInteractorProvider,
      Provider<DeleteItemsInteractor> deleteItemsInteractorProvider,
      Provider<DecryptToFileInteractor> decryptToFileInteractorProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails only when get() calls it.
    assert galleryPresenterMembersInjector != null;
    this.galleryPresenterMembersInjector = galleryPresenterMembersInjector;
    assert getDecryptedBitmapInteractorProvider != null;
    this.getDecryptedBitmapInteractorProvider = getDecryptedBitmapInteractorProvider;
    assert deleteItemsInteractorProvider != null;
    this.deleteItemsInteractorProvider = deleteItemsInteractorProvider;
    assert decryptToFileInteractorProvider != null;
    this.decryptToFileInteractorProvider = decryptToFileInteractorProvider;
  }

  @Override
  public GalleryPresenter get() {
    // Nothing is cached here, so every call builds a new presenter with fresh values from each
    // provider and then runs member injection on it.
    return MembersInjectors.injectMembers(
        galleryPresenterMembersInjector,
        new GalleryPresenter(
            getDecryptedBitmapInteractorProvider.get(),
            deleteItemsInteractorProvider.get(),
            decryptToFileInteractorProvider.get()));
  }

  public static Factory<GalleryPresenter> create(
      MembersInjector<GalleryPresenter> galleryPresenterMembersInjector,
      Provider<GetDecryptedBitmapInteractor> getDecryptedBitmapInteractorProvider,
      Provider<DeleteItemsInteractor> deleteItemsInteractorProvider,
      Provider<DecryptToFileInteractor> decryptToFileInteractorProvider) {
    return new GalleryPresenter_Factory(
        galleryPresenterMembersInjector,
        getDecryptedBitmapInteractorProvider,
        deleteItemsInteractorProvider,
        decryptToFileInteractorProvider);
  }
}
