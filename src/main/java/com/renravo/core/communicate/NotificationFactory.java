/*
 * Turns posted and removed status-bar notifications from configured apps into script events.
 * refreshProcessingPackageList loads the per-package settings map and the repeat preference. It
 * must run before NotificationService forwards anything, because both handlers read that map. A
 * posted clearable notification has its id queued and its ticker split into event fields, and a
 * removal of a queued id sends a matching removeEvent. getInstance returns the most recently
 * constructed instance.
 */
package com.renravo.core.communicate;

import android.content.Context;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.renravo.core.RenravoNotificationManager;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.db.SystemIndicatorAppDBFactory;
import com.renravo.core.factories.EventData;
import com.renravo.core.factories.LogData;
import com.renravo.core.processor.ScriptLogic;

import java.util.ArrayList;
import java.util.TreeMap;

import javax.inject.Inject;

public class NotificationFactory extends Communicate {
    private static NotificationFactory instance;

    private Context context;

    /**
     * Notification ids already forwarded, stored as boxed Integers. Ids are not tied to a package,
     * so equal ids from two apps share one entry.
     */
    private ArrayList queueNotification;

    private TreeMap<String, NotificationDB> processingNotificationTree;
    private boolean repeatMassageEnable = true;

    @Inject
    RenravoSharedPreferences sharedPreferences;

    public NotificationFactory(Context context, ScriptLogic.ActionCallback callback) {
        super(context, callback);
        this.context = context;

        // True as soon as the setting holds any non-empty text, whichever listeners it names.
        enabled = isNotificationListenerEnable();

        queueNotification = new ArrayList();
        instance = this;
    }

    public static NotificationFactory getInstance() {
        return instance;
    }

    private boolean isNotificationListenerEnable() {
        String string = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (string != null && !string.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    void handleNotificationPosted(StatusBarNotification sbn) {
        EventData eventData;

        if(sbn.isClearable()) {
            NotificationDB hpa = processingNotificationTree.get(sbn.getPackageName());
            if (hpa != null) {
                // The first sighting of an id is queued; a repeat of the same id is forwarded
                // again only when repeat messages are enabled.
                if (!queueNotification.contains(sbn.getId())) {
                    queueNotification.add(sbn.getId());
                } else {
                    if (!repeatMassageEnable) return;
                }

                CharSequence ticker = sbn.getNotification().tickerText;
                String text = ticker != null ? ticker.toString() : "";
                // split drops trailing empty parts. "hello" gives one part, so the whole text is
                // also the body. "Ann: hi" gives "Ann" and " hi", with the space kept. "a:b:c"
                // gives three parts, so only the full text is used. "Ann:" gives just "Ann", and
                // an absent ticker gives one empty part.
                String[] texts = text.split(":");
                if (texts.length == 1)
                    eventData = EventData.makeInstance(0, hpa.getSystemIndicator(), "", "", texts[0], text, hpa.getVibraPatternId(), hpa.isSilentNow());
                else if (texts.length == 2)
                    eventData = EventData.makeInstance(0, hpa.getSystemIndicator(), "", texts[0], "", texts[1], hpa.getVibraPatternId(), hpa.isSilentNow());
                else
                    eventData = EventData.makeInstance(0, hpa.getSystemIndicator(), "", "", "", text, hpa.getVibraPatternId(), hpa.isSilentNow());
                RenravoNotificationManager.saveToLog(System.currentTimeMillis(), eventData.getMessageBody(), null, LogData.SOURCE.NOTIFICATION);
                callback.incomingEvent(eventData);
            }
        }
    }


    void handleNotificationRemoved(StatusBarNotification sbn) {
        // If the id is not queued, or its package is no longer mapped, the queue is left as it
        // was.
        if (queueNotification.contains(sbn.getId())){
            NotificationDB hpa = processingNotificationTree.get(sbn.getPackageName());
            if (hpa != null) {
                callback.removeEvent(EventData.makeInstance(0, hpa.getSystemIndicator(), "", "", "", "", 0, hpa.isSilentNow()));
                // remove the id itself, not the element at that index
                queueNotification.remove(Integer.valueOf(sbn.getId()));
            }

        }

    }

    public void refreshProcessingPackageList() {
        repeatMassageEnable = sharedPreferences.getBooleanPreference("REPEAT_MESSAGE_TO_DEVICE");

        // A package listed twice keeps the entry read last. sharedPreferences must already be
        // injected when this runs.
        processingNotificationTree = new TreeMap<>();
        for (NotificationDB n : SystemIndicatorAppDBFactory.getNotification()) {
            processingNotificationTree.put(n.getPackageName(), n);
        }
    }
}
