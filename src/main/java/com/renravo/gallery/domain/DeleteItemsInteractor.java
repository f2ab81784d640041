/*
 * Deletes each given path, recursing into folders, and emits one string per list entry: the path
 * itself when the top-level delete succeeds, or the text "Action failed" otherwise. Entries are
 * handled one after another in list order.
 */
package com.renravo.gallery.domain;

import com.renravo.di.IoThread;
import com.renravo.di.UiThread;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

@Singleton
public class DeleteItemsInteractor extends Interactor<List<String>, String> {
    @Inject
    DeleteItemsInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn) {
        super(subscribeOn, observeOn);
    }

    private String deleteFile(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            final String[] children = file.list();
            for (int i = 0; i < children.length; i++)
                deleteFile(new File(path, children[i]).getAbsolutePath());

            // The folder is removed only after its children, because delete() fails on a non-empty
            // directory, so a child that could not be deleted makes this entry report failure.
            if (file.delete()) {
                return path;
            }
        } else if (file.exists()) {
            if (file.delete()) {
                return path;
            }
        }
        // Reached when the path does not exist or when its delete() call returned false.
        return "Action failed";
    }

    protected Observable<String> deleteItems(List<String> paths) {
        // The results of child deletions are discarded; only the outcome for the top-level path is
        // emitted.
        return Observable.range(0, paths.size())
                .concatMap(position -> Observable.just(deleteFile(paths.get(position))));
    }

    @Override
    protected Observable<String> createObservable(List<String> o) {
        return deleteItems(o);
    }
}
