/*
 * Writes decoded copies of stored photos into the public photo tree, walking folders recursively
 * and emitting each list index once that entry has been handled. decryptPhotos first makes sure
 * the public directory exists and then processes the entries one at a time in list order.
 * decryptPhoto derives each target path by rewriting the directory segment and passes the source
 * and target to MediaHelper.decodeFile.
 */
package com.renravo.gallery.domain;

import android.util.Log;

import com.renravo.core.ConstantsCore;
import com.renravo.core.media.MediaHelper;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.utils.CUtilsFile;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

@Singleton
public class DecryptToFileInteractor extends Interactor<List<String>, Integer> {
    @Inject
    DecryptToFileInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn) {
        super(subscribeOn, observeOn);
    }

    private void decryptPhoto(String path){
        Log.d("decryptor","decrypt: "+path);
        File sourceFile = new File(path);
        if(sourceFile.isDirectory()){
            // Paths under /PHOTO and /TOUCH_GUARD both map to /PUBLIC_PHOTO (for example
            // .../PHOTO/trip becomes .../PUBLIC_PHOTO/trip), so the mirror folder exists before
            // its children are written into it.
            String createDir = path.replace("/PHOTO","/PUBLIC_PHOTO")
                    .replace("/TOUCH_GUARD","/PUBLIC_PHOTO");

            CUtilsFile.createDirIfNotExist(createDir);

            File[] list = sourceFile.listFiles();
            for(File file:list){
                decryptPhoto(file.getAbsolutePath());
            }
            return;
        }
        // This runs only for a file; a directory returns above once all of its children have been handled.
        String toUrl = path.replace("/PHOTO","/PUBLIC_PHOTO")
                .replace("/TOUCH_GUARD","/PUBLIC_PHOTO")
                .replaceAll("isf$","jpeg");
        // The pattern isf$ replaces only a trailing isf, so a.isf becomes a.jpeg, and a name that
        // does not end that way keeps its extension.
        File toFile = new File(toUrl);

        Log.d("decryptor","to: "+toFile.getAbsolutePath());

        MediaHelper.decodeFile(sourceFile,toFile);
    }

    protected Observable<Integer> decryptPhotos(List<String> urls) {
        CUtilsFile.createDirIfNotExist(ConstantsCore.getMediaPhotoPublicDir());
        // concatMap keeps the entries sequential and in order, and an empty list completes without
        // emitting anything.
        return Observable.range(0, urls.size())
                .concatMap(position -> {
                    String url = urls.get(position);
                    decryptPhoto(url);
                    // The value is the list position, not a file count, so a folder entry emits
                    // one index however many files it holds.
                    return Observable.just(position);
                });
    }

    //======== Interactor =========
    @Override
    protected Observable<Integer> createObservable(List<String> arg) {
        return decryptPhotos(arg);
    }
}
