/*
 * Supplies ShowMoreView with its presenter. injectMembers pulls a ShowMorePresenter from the
 * provider and writes it straight into the view's package-visible presenter field. ShowMoreView
 * asks the app component for injection from its constructor.
 */
package com.renravo.devices.presentation.showmore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowMoreView_MembersInjector implements MembersInjector<ShowMoreView> {

    private final Provider<ShowMorePresenter> mShowMorePresenterProvider;

    public ShowMoreView_MembersInjector(Provider<ShowMorePresenter> showMorePresenterProvider) {
        assert showMorePresenterProvider != null;
        this.mShowMorePresenterProvider = showMorePresenterProvider;
    }

    public static MembersInjector<ShowMoreView> create(Provider<ShowMorePresenter> showMorePresenterProvider) {
        return new ShowMoreView_MembersInjector(showMorePresenterProvider);
    }

    @Override
    public void injectMembers(ShowMoreView instance) {
        // Rejects a null view with a NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = mShowMorePresenterProvider.get();
    }

    /**
     * Performs the same assignment without the null check, taking the provider as an argument.
     */
    public static void injectMShowMorePresenter(ShowMoreView instance, Provider<ShowMorePresenter> mShowMorePresenterProvider) {
        instance.presenter = mShowMorePresenterProvider.get();
    }
}
