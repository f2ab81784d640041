/*
 * Fills GalleryActivity.presenter from a Provider. Both injectMembers and the static
 * injectMGalleryPresenter take a fresh value from get() on each call. A null provider is caught
 * only when assertions are enabled, while a null activity in injectMembers throws
 * NullPointerException.
 */
package com.renravo.gallery.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryActivity_MembersInjector implements MembersInjector<GalleryActivity> {
    private final Provider<GalleryPresenter> mGalleryPresenterProvider;

    public GalleryActivity_MembersInjector(Provider<GalleryPresenter> mGalleryPresenterProvider) {
        assert mGalleryPresenterProvider != null;
        this.mGalleryPresenterProvider = mGalleryPresenterProvider;
    }

    public static MembersInjector<GalleryActivity> create(Provider<GalleryPresenter> mGalleryPresenterProvider) {
        return new GalleryActivity_MembersInjector(mGalleryPresenterProvider);
    }

    @Override
    public void injectMembers(GalleryActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = mGalleryPresenterProvider.get();
    }

    public static void injectMGalleryPresenter(GalleryActivity instance, Provider<GalleryPresenter> mGalleryPresenterProvider) {
        instance.presenter = mGalleryPresenterProvider.get();
    }
}
