/*
 * A notification listener bound by the system that forwards every posted and removed notification
 * to the current NotificationFactory. While no factory has been constructed, notifications are
 * ignored.
 */
package com.renravo.core.communicate;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class NotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        if (NotificationFactory.getInstance() != null)
            NotificationFactory.getInstance().handleNotificationPosted(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (NotificationFactory.getInstance() != null)
            NotificationFactory.getInstance().handleNotificationRemoved(sbn);
    }
}
