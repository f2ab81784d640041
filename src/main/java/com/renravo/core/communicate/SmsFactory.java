/*
 * Sends text messages for the script and, when asked, reports their send and delivery status back
 * to the callback as short strings. Each send builds sent and delivered PendingIntents on two
 * fixed private actions. The two status receivers are registered once, on the first send that asks
 * for callbacks, and stay registered until unregisterOutgoingCallback. The constructor stores the
 * instance for getInstance, so the latest one wins.
 */
package com.renravo.core.communicate;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import com.renravo.core.factories.EventData;
import com.renravo.core.processor.ScriptLogic;
import com.renravo.sdk.Logger;

public class SmsFactory extends Communicate {

    private static final String ACTION_SMS_SENT = "com.renravo.script.sms.ACTION_SMS_SENT";
    private static final String ACTION_SMS_DELIVERED = "com.renravo.script.sms.ACTION_SMS_DELIVERED";

    private static SmsFactory instance = null;

    /**
     * Keeps the two status receivers from being registered twice; only unregisterOutgoingCallback
     * resets it.
     */
    private boolean outgoingReceiversRegistered = false;

    public SmsFactory( Context context, ScriptLogic.ActionCallback actionCallback) {
        super(context, actionCallback);
        instance = this;
    }

    public static SmsFactory getInstance() {
        return instance;
    }

    /**
     * Only updates the flag; no receiver is registered or removed here.
     */
    @Override
    public void enable(boolean enable) {
        super.enable(enable);
    }

    /**
     * This BroadcastReceiver handles incoming sms messages
     */
    private final BroadcastReceiver incomingSmsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            String message = "";
            if (extras != null) {
                Object[] smsExtra = (Object[]) extras.get("pdus");
                SmsMessage[] messages = new SmsMessage[smsExtra.length];
                for (int i = 0; i < messages.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) smsExtra[i]);
                    if (callback != null) {
                    }

                    message = message + "sms from " + messages[i].getOriginatingAddress();
                    message = message + " :";
                    message = message + messages[i].getMessageBody().toString();
                    message = message + "\n";
                }
            }
        }
    };


    /**
     * This BroadcastReceiver handles the sent status of outgoing sms messages
     */

    private final BroadcastReceiver outgoingSmsReceiverSent = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent.getAction().equals(ACTION_SMS_SENT)) {
                String result = "";
                // Any code other than the five listed leaves the result empty, and the callback
                // still receives the empty string.
                switch (getResultCode()) {
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        result = "Generic failure";
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        result = "No service";
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        result = "Null PDU";
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        result = "Radio off";
                        break;
                    case Activity.RESULT_OK: {
                        result = "Ok";
                        break;
                    }
                }
                if (callback != null)
                callback.outgoingEvent(result);
            }
        }
    };

    private final BroadcastReceiver outgoingSmsReceiverDelivered = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent.getAction().equals(ACTION_SMS_DELIVERED)) {
                String result = "";
                // Only OK and CANCELED are mapped; any other code reports an empty string.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        result = "sms delivered";
                        break;
                    case Activity.RESULT_CANCELED:
                        result = "sms not delivered";
                        break;
                }
                if (callback != null)
                callback.outgoingEvent(result);
            }
        }
    };

    /**
     * Inside this method callback is the boolean parameter, which hides the inherited callback
     * field. It only decides whether the status receivers get registered.
     */
    public void sentMessage(int retry, final EventData eventData, boolean callback) {
        // A null or empty recipient or body is logged and nothing is sent.
        if (eventData.getNumberPhone() == null || eventData.getNumberPhone().isEmpty()
                || eventData.getMessageBody() == null || eventData.getMessageBody().isEmpty()) {
            Logger.e("safeband", "Empty message or recipient");
            return;
        }

        if (retry < 1 || retry <= getChannelType()) {
        }

        SmsManager smsManager = SmsManager.getDefault();
        // Request code 0 with a fixed action yields the same PendingIntent for every send, so
        // status broadcasts cannot be matched to a particular message.
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_SMS_SENT), 0);
        PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_SMS_DELIVERED), 0);

        if (callback && !outgoingReceiversRegistered) {
            context.registerReceiver(outgoingSmsReceiverSent, new IntentFilter(ACTION_SMS_SENT));
            context.registerReceiver(outgoingSmsReceiverDelivered, new IntentFilter(ACTION_SMS_DELIVERED));
            outgoingReceiversRegistered = true;
        }

        // Sent as a single text message through the default SmsManager; the statuses come back
        // through the two PendingIntents above.
        smsManager.sendTextMessage(eventData.getNumberPhone(), null, eventData.getMessageBody(), sentPI, deliveredPI);
    }

    /**
     * Both short overloads pass retry 1; this one registers no status receivers.
     */
    public void sentMessage(EventData eventData) {
        sentMessage(1, eventData, false);
    }
    public void sentMessage(EventData eventData, boolean callback) {
        sentMessage(1, eventData, callback);
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered, so call this only after a
     * send with callback true has registered both.
     */
    public void unregisterOutgoingCallback() {
        context.unregisterReceiver(outgoingSmsReceiverSent);
        context.unregisterReceiver(outgoingSmsReceiverDelivered);
        outgoingReceiversRegistered = false;
    }
}
