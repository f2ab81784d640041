/*
 * Supplies app-wide objects built from the Application passed to the constructor: the Context,
 * RxJava schedulers tagged @UiThread and @IoThread, a Geocoder and the preferences binding. Only
 * the Context is scoped as a singleton, so the other providers run again on every request.
 */
package com.renravo.di;

import android.app.Application;
import android.content.Context;
import android.location.Geocoder;

import com.renravo.core.RenravoPreferences;
import com.renravo.core.RenravoSharedPreferences;

import dagger.Provides;

import javax.inject.Singleton;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@dagger.Module
public class AppModule {
    private final Application mApplication;

    public AppModule(Application application){
        this.mApplication = application;
    }

    @Provides
    @Singleton
    Context provideContext(){
        return mApplication;
    }

    /**
     * Binds the interface to the shared-preferences implementation. There is no scope here, so how
     * long an instance lives follows RenravoSharedPreferences.
     */
    @Provides
    RenravoPreferences provideRenravoPreferences(RenravoSharedPreferences preferences){
        return preferences;
    }

    @Provides
    @UiThread
    Scheduler provideUiThread(){
        // The main-thread scheduler from RxAndroid; the @UiThread qualifier keeps it apart from
        // the io scheduler, since both share the type Scheduler.
        return AndroidSchedulers.mainThread();
    }

    @Provides
    @IoThread
    Scheduler provideIoThread(){
        return Schedulers.io();
    }

    @Provides
    Geocoder provideGeocoder(){
        return new Geocoder(mApplication ,
                mApplication.getResources().getConfiguration().locale);
    }
}
