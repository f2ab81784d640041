/*
 * Drives the navigation drawer. Each menu click method forwards to exactly one router method. When
 * a header view is taken, the presenter runs GetUserInfoInteractor and pushes a non-empty name and
 * surname to that view; fetch errors go to showError. The account email does not come from the
 * interactor: getAccountEmail reads it directly from UserAccountManager.
 */
package com.renravo.devices.presentation.navigation;

import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.UserAccountManager;
import com.renravo.devices.domain.GetUserInfoInteractor;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViperPresenter;

/**
 * Singleton scope lets MainNavigationView and MainNavigationHeaderView share one presenter when
 * both are injected from the same component.
 */
@Singleton
public class MainNavigationPresenter extends ViperPresenter<MainNavigationViewHeaderCallbacks, MainNavigationRouter> {

    private ServiceMainAccessor mServiceClient;
    private GetUserInfoInteractor getUserInfoInteractor;

    @Inject
    public MainNavigationPresenter(ServiceMainAccessor serviceClient,
                                   GetUserInfoInteractor getUserInfoInteractor) {
        mServiceClient = serviceClient;
        this.getUserInfoInteractor = getUserInfoInteractor;
    }

    // Loads the user info once the base presenter has handled the view
    @Override
    protected void onViewTaken(MainNavigationViewHeaderCallbacks mainNavigationViewHeaderCallbacks) {
        // The superclass runs first so that hasView and getView are set up before the fetch can
        // deliver results.
        super.onViewTaken(mainNavigationViewHeaderCallbacks);
        fetchUserInfo();
    }

    public String getAccountEmail() {
        return UserAccountManager.getAccountName();
    }

    public void fetchUserInfo() {
        // The callbacks may run after the view has been dropped, so hasView is checked inside each
        // callback rather than once before execute.
        getUserInfoInteractor.execute(model -> {
                    if (model != null && hasView()) {
                        // Null or empty fields are skipped so the header keeps its current text.
                        // For example, a model with name "Ann" and an empty surname sets only the
                        // name.
                        if (model.getName() != null && !model.getName().isEmpty()) {
                            getView().setName(model.getName());
                        }
                        if (model.getSurname() != null && !model.getSurname().isEmpty()) {
                            getView().setSurname(model.getSurname());
                        }
                    }
                }, e -> {
                    if (hasView()) {
                        getView().showError(e);
                    }
                }, "");
    }

    /**
     * The menu ids that call these methods are matched in MainNavigationView's item listener.
     */
    public void notificationItemClicked() {
        getRouter().notificationOpen();
    }

    public void galleryItemClicked() { getRouter().galleryOpen(); }

    public void placesItemClicked() { getRouter().trustedPlacesOpen(); }

    public void settingsItemClicked() { getRouter().settingsOpen(); }

    public void settingsRfidClicked() { getRouter().rfidOpen(); }

    public void helpSupportItemClicked() { getRouter().helpSupportOpen(); }

    public void aboutItemClicked() { getRouter().aboutOpen(); }

    public void privacyPolicyClicked() {
        getRouter().privacyPolicyOpen();
    }
}
