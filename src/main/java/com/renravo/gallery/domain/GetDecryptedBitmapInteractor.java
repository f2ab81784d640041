/*
 * Makes small thumbnails for a list of paths and emits one ContentModel per path, pairing the path
 * with its bitmap, in list order. A file is decoded directly. A folder is represented by the first
 * regular file its listing returns, and a folder holding no files gives a model with a null
 * bitmap.
 */
package com.renravo.gallery.domain;

import android.graphics.Bitmap;

import com.renravo.core.media.MediaHelper;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.gallery.data.ContentModel;
import com.renravo.utils.CUtilsFile;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

@Singleton
public class GetDecryptedBitmapInteractor extends Interactor<List<String>, ContentModel> {

    /**
     * Passed as both size arguments to decodeFile for every thumbnail, whether it comes from a
     * file or from a folder.
     */
    private static final int SCALE_SIZE = 150;

    @Inject
    GetDecryptedBitmapInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn) {
        super(subscribeOn, observeOn);
    }

    private Bitmap getBitmapImage(String path) {
        Bitmap bitmap = null;
        if (CUtilsFile.isDirectory(path)) {
            String imagePath = getFirstFolderImagePath(path);
            // With no file to show, the model still gets emitted, only with a null image.
            if (imagePath == null) {
                return bitmap;
            }
            bitmap = MediaHelper.decodeFile(new File(imagePath), SCALE_SIZE, SCALE_SIZE);
        } else {
            bitmap = MediaHelper.decodeFile(new File(path), SCALE_SIZE, SCALE_SIZE);
        }
        return bitmap;
    }

    private String getFirstFolderImagePath(String path) {
        File directory = new File(path);
        // Only regular files pass the filter, so subfolders are never used as covers; listFiles
        // guarantees no order, so "first" means first in that listing.
        File[] files = directory.listFiles(file -> file.isFile());
        if (files.length > 0) {
            return files[0].getAbsolutePath();
        }
        return null;
    }

    //======== Use cases =========
    protected Observable<ContentModel> loadThumbnails(List<String> paths) {
        // The path serves as the model's identity, because ContentModel equality and hash go by
        // path alone, and also as the source for the decode.
        return Observable.range(0, paths.size())
                .concatMap(integer -> Observable.just(new ContentModel(paths.get(integer), getBitmapImage(paths.get(integer)))));
    }

    //======== Interactor =========
    @Override
    protected Observable<ContentModel> createObservable(List<String> o) {
        return loadThumbnails(o);
    }
}
