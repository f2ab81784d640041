/*
 * Records an analytics event for each help action, then forwards the action to the attached
 * router. The view calls these methods on clicks, and the activity registers itself as router. The
 * event is sent even when no router is attached; in that case only the navigation is skipped.
 */
package com.renravo.helpsupport;

import com.google.android.gms.analytics.HitBuilders;
import com.renravo.RenravoApp;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViewCallbacks;
import viper.ViperPresenter;

@Singleton
public class HelpSupportPresenter extends ViperPresenter<ViewCallbacks, HelpSupportRouter> {

    @Inject
    public HelpSupportPresenter() {
    }

    public void openLiveChat() {
        RenravoApp.getInstance().getAndInitDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Menu/Help&Support")
                .setAction("Start Live Chat").build());
        if (hasRouter()) {
            getRouter().openLiveChat();
        }
    }
    public void sendEmailWithDetails() {
        RenravoApp.getInstance().getAndInitDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Menu/Help&Support")
                .setAction("Technical Support").build());
        if (hasRouter()) {
            getRouter().sendEmailWithDetails();
        }
    }
}
