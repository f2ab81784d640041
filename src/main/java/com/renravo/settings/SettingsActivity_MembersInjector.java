/*
 * Fills the injected presenter and preferences fields of a SettingsActivity from two Dagger
 * providers. The providers are held from construction, and each injection asks them for fresh
 * values. The static helpers set one field at a time from a given provider.
 */
package com.renravo.settings;

import com.renravo.core.RenravoSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
    private final Provider<SettingsPresenter> mPresenterProvider;
    private final Provider<RenravoSharedPreferences> mPreferencesProvider;

    public SettingsActivity_MembersInjector(
            Provider<SettingsPresenter> mPresenterProvider,
            Provider<RenravoSharedPreferences> mPreferencesProvider) {
        // These checks run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails later, at get().
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
        assert mPreferencesProvider != null;
        this.mPreferencesProvider = mPreferencesProvider;
    }

    public static MembersInjector<SettingsActivity> create(
            Provider<SettingsPresenter> mPresenterProvider,
            Provider<RenravoSharedPreferences> mPreferencesProvider) {
        return new SettingsActivity_MembersInjector(mPresenterProvider, mPreferencesProvider);
    }

    @Override
    public void injectMembers(SettingsActivity instance) {
        // A null target is rejected with an explicit NullPointerException before any provider is
        // consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the providers again, so whether the activity receives a shared or new
        // instance depends on how the providers are scoped.
        instance.presenter = mPresenterProvider.get();
        instance.preferences = mPreferencesProvider.get();
    }

    public static void injectMPresenter(SettingsActivity instance,
            Provider<SettingsPresenter> mPresenterProvider) {
        instance.presenter = mPresenterProvider.get();
    }

    public static void injectMPreferences(SettingsActivity instance,
            Provider<RenravoSharedPreferences> mPreferencesProvider) {
        instance.preferences = mPreferencesProvider.get();
    }
}
