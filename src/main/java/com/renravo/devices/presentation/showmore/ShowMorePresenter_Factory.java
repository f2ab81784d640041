/*
 * Builds ShowMorePresenter instances. get() constructs a presenter with its no-argument
 * constructor, then passes it through the supplied members injector and returns the result. This
 * class caches nothing, so each get() call yields a newly constructed presenter.
 */
package com.renravo.devices.presentation.showmore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ShowMorePresenter_Factory implements Factory<ShowMorePresenter> {

    private final MembersInjector<ShowMorePresenter> showMorePresenterMembersInjector;

    public ShowMorePresenter_Factory(MembersInjector<ShowMorePresenter> showMorePresenterMembersInjector) {
        // The assert only runs when the JVM has assertions enabled; otherwise a null injector is
        // accepted here.
        assert showMorePresenterMembersInjector != null;
        this.showMorePresenterMembersInjector = showMorePresenterMembersInjector;
    }

    public static Factory<ShowMorePresenter> create(MembersInjector<ShowMorePresenter> showMorePresenterMembersInjector) {
        return new ShowMorePresenter_Factory(showMorePresenterMembersInjector);
    }

    @Override
    public ShowMorePresenter get() {
        return MembersInjectors.injectMembers(showMorePresenterMembersInjector, new ShowMorePresenter());
    }
}
