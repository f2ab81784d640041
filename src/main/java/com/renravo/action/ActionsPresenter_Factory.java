/*
 * Builds ActionsPresenter instances for Dagger. Each get call pulls one value from each of the
 * four providers and passes them to the presenter constructor in its parameter order. The new
 * object is then handed to the members injector. The providers are stored at construction, so what
 * they return at call time decides the presenter's collaborators.
 */
package com.renravo.action;

import com.renravo.action.domain.GetActionsInteractor;
import com.renravo.action.domain.RemoveActionInteractor;
import com.renravo.action.domain.WriteActionInteractor;
import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActionsPresenter_Factory implements Factory<ActionsPresenter> {
  private final MembersInjector<ActionsPresenter> actionsPresenterMembersInjector;

  private final Provider<GetActionsInteractor> getActionsInteractorProvider;

  private final Provider<RemoveActionInteractor> removeActionInteractorProvider;

  private final Provider<WriteActionInteractor> writeActionInteractorProvider;

  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  public ActionsPresenter_Factory(
      MembersInjector<ActionsPresenter> actionsPresenterMembersInjector,
      Provider<GetActionsInteractor> getActionsInteractorProvider,
      Provider<RemoveActionInteractor> removeActionInteractorProvider,
      Provider<WriteActionInteractor> writeActionInteractorProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    // These null checks are Java assert statements, so they run only when assertions are enabled
    // in the JVM. Otherwise a null provider shows up later as a NullPointerException in get.
    assert actionsPresenterMembersInjector != null;
    this.actionsPresenterMembersInjector = actionsPresenterMembersInjector;
    assert getActionsInteractorProvider != null;
    this.getActionsInteractorProvider = getActionsInteractorProvider;
    assert removeActionInteractorProvider != null;
    this.removeActionInteractorProvider = removeActionInteractorProvider;
    assert writeActionInteractorProvider != null;
    this.writeActionInteractorProvider = writeActionInteractorProvider;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
  }

  @Override
  public ActionsPresenter get() {
    // The constructor receives the get, remove and write interactors and the service accessor in
    // that order. The fully built presenter is then passed through the members injector, and its
    // result is returned.
    return MembersInjectors.injectMembers(
        actionsPresenterMembersInjector,
        new ActionsPresenter(
            getActionsInteractorProvider.get(),
            removeActionInteractorProvider.get(),
            writeActionInteractorProvider.get(),
            serviceMainAccessorProvider.get()));
  }

  /**
   * Static entry point that only wraps the constructor, with the same argument order and the same
   * assertions.
   */
  public static Factory<ActionsPresenter> create(
      MembersInjector<ActionsPresenter> actionsPresenterMembersInjector,
      Provider<GetActionsInteractor> getActionsInteractorProvider,
      Provider<RemoveActionInteractor> removeActionInteractorProvider,
      Provider<WriteActionInteractor> writeActionInteractorProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    return new ActionsPresenter_Factory(
        actionsPresenterMembersInjector,
        getActionsInteractorProvider,
        removeActionInteractorProvider,
        writeActionInteractorProvider,
        serviceMainAccessorProvider);
  }
}
