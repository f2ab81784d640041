/*
 * Picks the first screen to show from stored preferences and the device's accounts, and emits it
 * as a single integer code after a fixed delay. The checks run in a fixed order: first start, then
 * the relogin flag, then whether an account exists.
 */
package com.renravo.splash;

import android.accounts.AccountManager;
import android.support.annotation.NonNull;

import com.renravo.RenravoApp;
import com.renravo.core.RenravoPreferences;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

public class SplashInteractor extends Interactor {

    /**
     * Seconds to wait before the code is emitted; the injected constructor fixes it at 1.
     */
    private final int mDelaySec;
    private final Scheduler mSubscribeOn;
    private RenravoPreferences mPreferences;

    /**
     * Lets a caller choose the delay, but only the injected constructor sets the preferences.
     */
    SplashInteractor(@IoThread Scheduler subscribeOn,
                     @UiThread Scheduler observeOn,
                     int delaySec) {
        super(subscribeOn, observeOn);
        mDelaySec = delaySec;
        mSubscribeOn = subscribeOn;
    }

    @Inject
    SplashInteractor(@IoThread Scheduler subscribeOn,
                     @UiThread Scheduler observeOn,
                     RenravoPreferences pref){
        this(subscribeOn, observeOn, 1);
        mPreferences = pref;
    }

    private boolean checkActiveUser() {
        // Any account of type "com.renravo" counts as a signed-in user.
        return AccountManager.get(RenravoApp.getContext()).getAccountsByType("com.renravo").length > 0;
    }
    
    // Screen codes: 0 login, 2 intro, 3 main screen, 4 relogin
    @NonNull
    private Observable<Integer> getScreen() {
        Observable<Integer> screen;
        if (mPreferences.isFirstStart()) {
            // The flag is cleared as soon as it is read, so the intro code is produced once.
            // getScreen runs when the observable is built, not on subscription.
            mPreferences.setFirstStart(false);
            screen = Observable.just(2);
        } else if (mPreferences.isReloginNeeded()) {
            screen = Observable.just(4);
        } else {
            if (checkActiveUser()) {
                screen = Observable.just(3);
            } else {
                screen = Observable.just(0);
            }
        }
        return screen;
    }

    protected Observable<Integer> createScreenObservable(Void data) {
        // zipWith pairs the single code with the timer's single tick and keeps only the code, so
        // with the default delay the result arrives about 1 second after subscription.
        return getScreen().zipWith(Observable.timer(mDelaySec, TimeUnit.SECONDS, mSubscribeOn), (integer, aLong) -> integer);
    }

    @Override
    protected Observable createObservable(Object data) {
        // The base class passes an untyped value; the cast has no effect on the result, since
        // getScreen ignores the data.
        return createScreenObservable((Void) data);
    }
}
