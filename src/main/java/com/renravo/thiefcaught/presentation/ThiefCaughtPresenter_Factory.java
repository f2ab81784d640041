/*
 * Builds ThiefCaughtPresenter instances for dependency injection. Each get call constructs a new
 * presenter with a DeleteItemsInteractor taken from the provider. It then passes that presenter
 * through the members injector and returns the result.
 */
package com.renravo.thiefcaught.presentation;

import com.renravo.gallery.domain.DeleteItemsInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ThiefCaughtPresenter_Factory implements Factory<ThiefCaughtPresenter> {
    private final MembersInjector<ThiefCaughtPresenter> thiefCaughtPresenterMembersInjector;

    private final Provider<DeleteItemsInteractor> deleteItemsInteractorProvider;

    public ThiefCaughtPresenter_Factory(
            MembersInjector<ThiefCaughtPresenter> thiefCaughtPresenterMembersInjector,
            Provider<DeleteItemsInteractor> deleteItemsInteractorProvider) {
        // These asserts check only when assertions are enabled; otherwise a null argument shows up
        // later, in get.
        assert thiefCaughtPresenterMembersInjector != null;
        this.thiefCaughtPresenterMembersInjector = thiefCaughtPresenterMembersInjector;
        assert deleteItemsInteractorProvider != null;
        this.deleteItemsInteractorProvider = deleteItemsInteractorProvider;
    }

    @Override
    public ThiefCaughtPresenter get() {
        return MembersInjectors.injectMembers(
                thiefCaughtPresenterMembersInjector,
                new ThiefCaughtPresenter(deleteItemsInteractorProvider.get()));
    }

    /**
     * Static counterpart of the constructor, taking the same arguments in the same order.
     */
    public static Factory<ThiefCaughtPresenter> create(
            MembersInjector<ThiefCaughtPresenter> thiefCaughtPresenterMembersInjector,
            Provider<DeleteItemsInteractor> deleteItemsInteractorProvider) {
        return new ThiefCaughtPresenter_Factory(
                thiefCaughtPresenterMembersInjector,
                deleteItemsInteractorProvider);
    }
}
