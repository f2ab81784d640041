/*
 * Reads one image file into a bitmap for full-screen display by passing it to
 * MediaHelper.decodeFile with 576 and 1024 as the size arguments. The constructor hands the IO and
 * UI schedulers to the base Interactor as subscribeOn and observeOn.
 */
package com.renravo.gallery.domain;

import android.graphics.Bitmap;

import com.renravo.core.media.MediaHelper;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

@Singleton
public class DecryptFullScreenInteractor extends Interactor<String, Bitmap> {
    @Inject
    protected DecryptFullScreenInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn) {
        super(subscribeOn, observeOn);
    }

    protected Observable<Bitmap> decryptImage(String path) {
        // defer postpones the decode until something subscribes, so calling decryptImage does no
        // file work; plain just(...) would decode at once on the calling thread.
        return Observable.defer(() -> Observable.just(MediaHelper.decodeFile(new File(path), 576, 1024)));
    }

    @Override
    protected Observable<Bitmap> createObservable(String params) {
        return decryptImage(params);
    }
}
