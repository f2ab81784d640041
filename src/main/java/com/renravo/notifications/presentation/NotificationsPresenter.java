/*
 * Connects the notifications view to the log interactor. Each fetch or load hands the interactor a
 * success callback, an error callback and an offset, and those callbacks push results back through
 * getView().
 */
package com.renravo.notifications.presentation;

import com.renravo.core.db.LogDbFactory;
import com.renravo.notifications.domain.GetLogsInteractor;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.Router;
import viper.ViperPresenter;

@Singleton
public class NotificationsPresenter extends ViperPresenter<NotificationsViewCallbacks,Router> {

    private GetLogsInteractor mGetLogsInteractor;

    @Inject
    public NotificationsPresenter(GetLogsInteractor getLogsInteractor){
        this.mGetLogsInteractor = getLogsInteractor;
    }

    /**
     * Deletes stored logs through LogDbFactory directly, not through the interactor; the view
     * clears its own copy.
     */
    public void clearAllLogs(){
        LogDbFactory.removeAllLog();
    }

    /**
     * Used for the first page and for pull-to-refresh: it replaces the view's list and stops the
     * refresh indicator on both success and failure.
     */
    public void fetchLogsList(int offset) {
        mGetLogsInteractor.execute((List logs) -> {
            getView().setLogList(logs);
            getView().refreshingStop();
        }, (Throwable throwable) -> {
            getView().refreshingStop();
            getView().onError(throwable);
        }, offset);
    }

    /**
     * Appends a later page and never touches the refresh indicator.
     */
    public void loadMoreLogsList(int offset){
        mGetLogsInteractor.execute((List logs) -> getView().addMoreLogList(logs), (Throwable throwable) -> getView().onError(throwable), offset);
    }

    public void showDeleteNotificationsDialog() {
        getView().showDeleteNotificationsDialog();
    }
}
