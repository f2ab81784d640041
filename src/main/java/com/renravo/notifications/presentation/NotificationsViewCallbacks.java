/*
 * Lists what NotificationsPresenter may call on its view: replace or append the list, stop
 * refreshing, report an error and show the delete dialog.
 */
package com.renravo.notifications.presentation;

import com.renravo.core.factories.LogData;

import java.util.List;

import viper.ViewCallbacks;

public interface NotificationsViewCallbacks extends ViewCallbacks {

    void onError(Throwable e);

    void refreshingStop();

    void setLogList(List<LogData> logs);

    void addMoreLogList(List<LogData> logs);

    void showDeleteNotificationsDialog();
}
