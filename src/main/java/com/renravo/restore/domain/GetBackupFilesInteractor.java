/*
 * Recursively scans a fixed folder under the external storage directory for files whose names end
 * in ".hb" and emits their absolute paths as a single list. The injected schedulers are handed to
 * the Interactor base. createObservable is the entry point: it casts its untyped input to Void and
 * delegates to fetchBackupFiles, which walks the tree with getListFiles.
 */
package com.renravo.restore.domain;

import com.renravo.core.ConstantsCore;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

/** Interactor for getting list of backup files */
@Singleton
public class GetBackupFilesInteractor extends Interactor {

    /**
     * Built once, when the class loads, from the external directory path plus a fixed subfolder.
     */
    final static String backupDirPath = ConstantsCore.SYSTEM_EXTERNAL_DIR.getPath() + "/Renravo/";

    @Inject
    protected GetBackupFilesInteractor(@IoThread Scheduler subscribeOnScheduler,
                                       @UiThread Scheduler observeOnScheduler) {

        super(subscribeOnScheduler, observeOnScheduler);
    }

    /**
     * Depth-first walk where each subdirectory's matches are appended in the order listFiles
     * returns entries, and that order is not guaranteed to be sorted. A missing or unreadable
     * directory makes listFiles return null, which yields an empty list. The suffix match is
     * case-sensitive, so "a.HB" is skipped.
     */
    private List<String> getListFiles(File directory) {
        ArrayList<String> listFiles = new ArrayList<>();

        File[] files = directory.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    listFiles.addAll(getListFiles(file));
                } else {
                    if (file.getName().endsWith(".hb")) {
                        listFiles.add(file.getAbsolutePath());
                    }
                }
            }
        }

        return listFiles;
    }

    protected Observable<List<String>> fetchBackupFiles(Void input) {
        // The directory walk runs when this method is called, because just wraps a value that is
        // already computed; subscribers then receive that one list.
        return Observable.just(getListFiles(new File(backupDirPath)));
    }

    @Override
    protected Observable createObservable(Object input) {
        return fetchBackupFiles((Void) input);
    }

}
