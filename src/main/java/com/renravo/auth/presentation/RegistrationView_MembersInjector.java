/*
 * Dagger MembersInjector that sets RegistrationView.presenter by calling get() on a
 * Provider<AuthPresenter> each time it injects.
 */
package com.renravo.auth.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationView_MembersInjector implements MembersInjector<RegistrationView> {

    private final Provider<AuthPresenter> mAuthPresenterProvider;

    public RegistrationView_MembersInjector(Provider<AuthPresenter> mAuthPresenterProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails at get().
        assert mAuthPresenterProvider != null;
        this.mAuthPresenterProvider = mAuthPresenterProvider;
    }

    public static MembersInjector<RegistrationView> create(Provider<AuthPresenter> mAuthPresenterProvider) {
        return new RegistrationView_MembersInjector(mAuthPresenterProvider);
    }

    @Override
    public void injectMembers(RegistrationView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = mAuthPresenterProvider.get();
    }

    /**
     * Static form that skips the null check on instance that injectMembers performs.
     */
    public static void injectMAuthPresenter(RegistrationView instance, Provider<AuthPresenter> mAuthPresenterProvider) {
        instance.presenter = mAuthPresenterProvider.get();
    }
}
