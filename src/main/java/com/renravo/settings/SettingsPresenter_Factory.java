/*
 * Builds a SettingsPresenter for Dagger from four dependency providers plus a members injector.
 * Each get() pulls a fresh value from every provider, passes them to the presenter's constructor
 * in order, and then runs the members injector on the new object. The static create method is a
 * plain constructor call with the same arguments.
 */
package com.renravo.settings;

import com.renravo.core.RenravoPreferences;
import com.renravo.settings.domain.GetFingerprintStatusInteractor;
import com.renravo.settings.domain.SetFingerprintStatusInteractor;
import com.renravo.settings.domain.WriteRssiTransmissionIntervalInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
    /**
     * Applied after construction to set any injectable fields on the new presenter.
     */
    private final MembersInjector<SettingsPresenter> settingsPresenterMembersInjector;
    private final Provider<RenravoPreferences> preferencesProvider;
    private final Provider<WriteRssiTransmissionIntervalInteractor>
            writeRssiTransmissionIntervalInteractorProvider;
    private final Provider<SetFingerprintStatusInteractor> setStatusInteractorProvider;
    private final Provider<GetFingerprintStatusInteractor> getStatusInteractorProvider;

    public SettingsPresenter_Factory(
            MembersInjector<SettingsPresenter> settingsPresenterMembersInjector,
            Provider<RenravoPreferences> preferencesProvider,
            Provider<WriteRssiTransmissionIntervalInteractor>
                    writeRssiTransmissionIntervalInteractorProvider,
            Provider<SetFingerprintStatusInteractor> setStatusInteractorProvider,
            Provider<GetFingerprintStatusInteractor> getStatusInteractorProvider) {
        // Assertions guard each argument only when enabled at runtime; otherwise nulls are stored
        // and fail on the first get().
        assert settingsPresenterMembersInjector != null;
        this.settingsPresenterMembersInjector = settingsPresenterMembersInjector;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert writeRssiTransmissionIntervalInteractorProvider != null;
        this.writeRssiTransmissionIntervalInteractorProvider =
                writeRssiTransmissionIntervalInteractorProvider;
        assert setStatusInteractorProvider != null;
        this.setStatusInteractorProvider = setStatusInteractorProvider;
        assert getStatusInteractorProvider != null;
        this.getStatusInteractorProvider = getStatusInteractorProvider;
    }

    @Override
    public SettingsPresenter get() {
        // Every call constructs a new SettingsPresenter, so any sharing of one instance must come
        // from the scoping of whoever holds this factory.
        return MembersInjectors.injectMembers(
                settingsPresenterMembersInjector,
                new SettingsPresenter(
                        preferencesProvider.get(),
                        writeRssiTransmissionIntervalInteractorProvider.get(),
                        setStatusInteractorProvider.get(),
                        getStatusInteractorProvider.get()));
    }

    public static Factory<SettingsPresenter> create(
            MembersInjector<SettingsPresenter> settingsPresenterMembersInjector,
            Provider<RenravoPreferences> preferencesProvider,
            Provider<WriteRssiTransmissionIntervalInteractor>
                    writeRssiTransmissionIntervalInteractorProvider,
            Provider<SetFingerprintStatusInteractor> setStatusInteractorProvider,
            Provider<GetFingerprintStatusInteractor> getStatusInteractorProvider) {
        return new SettingsPresenter_Factory(
                settingsPresenterMembersInjector,
                preferencesProvider,
                writeRssiTransmissionIntervalInteractorProvider,
                setStatusInteractorProvider,
                getStatusInteractorProvider);
    }
}
