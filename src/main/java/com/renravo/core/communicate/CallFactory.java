/*
 * Listens for phone-state broadcasts while enabled and turns a ringing call into an event for the
 * script callback, with the caller shown by contact name. makeInstance creates one shared instance
 * and getInstance reads it back; the constructor fills its preferences from the application's
 * injection component. A ringing broadcast is resolved to a name through UtilsPhoneBook and
 * checked against the last forwarded caller so repeats are dropped. A call that passes is written
 * to the notification log and then handed to callback.incomingEvent. The class can also start an
 * outgoing call and end the current one.
 */
package com.renravo.core.communicate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.core.RenravoNotificationManager;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.factories.EventData;
import com.renravo.core.factories.LogData;
import com.renravo.core.processor.ScriptLogic;
import com.renravo.utils.ExceptionThrowableHandling;

import java.lang.reflect.Method;

import javax.inject.Inject;

public class CallFactory extends Communicate {

    private static CallFactory instance = null;

    /**
     * Wall-clock time of the last incoming call that was forwarded. Dropped repeats do not move
     * it, so the ten second window counts from the last forwarded call.
     */
    private long lastTimeStampIncommintCall;

    @Inject
    RenravoSharedPreferences sharedPreferences;

    /**
     * Holds the resolved contact name of the last forwarded call, not the raw number, and is
     * compared with the next caller's name.
     */
    private String lastPhone = "";

    /**
     * Injection runs from the application component, so the context must belong to RenravoApp or
     * the cast fails.
     */
    private CallFactory(Context context, ScriptLogic.ActionCallback actionCallback) {
        super(context, actionCallback);
        ((RenravoApp)context.getApplicationContext()).getComponent().inject(this);
    }

    public static CallFactory getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their context and
     * callback.
     */
    public static CallFactory makeInstance(Context context, ScriptLogic.ActionCallback actionCallback) {
        if (instance == null) {
            instance = new CallFactory(context, actionCallback);
        }
        return instance;
    }

    @Override
    public void enable(boolean enable) {
        super.enable(enable);

        if (enabled) {
            context.registerReceiver(callsReceiver, new IntentFilter("android.intent.action.NEW_OUTGOING_CALL"));
            context.registerReceiver(callsReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
        } else {
            // unregisterReceiver throws when the receiver is not registered, for example when
            // enable(false) comes before any enable(true); the exception is reported and
            // swallowed.
            try {
                context.unregisterReceiver(callsReceiver);
            } catch (Exception ex) {
                ExceptionThrowableHandling.exceptionHandling(ex);
            }
        }
    }

    private final BroadcastReceiver callsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                processOutgoingCall(intent);
            } else if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
                final String phone_state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                if (phone_state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    // A missing extra yields Long.MIN_VALUE, which passes the check, so broadcasts
                    // without a subscription are still handled. Only values at or above
                    // Integer.MAX_VALUE are skipped.
                    long subscription = intent.getLongExtra("subscription", Long.MIN_VALUE);
                    if (subscription < Integer.MAX_VALUE) {
                        processIncomingCall(intent);
                    }
                } else if (phone_state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    processCalling(intent);
                } else if (phone_state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    processEndCall(intent);
                }
            }
        }
    };

    private void processIncomingCall(Intent intent) {
        if (callback == null || silentMode()) return;

        EventData eventData;
        String phone = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        String name;
        if (phone == null) {
            name = context.getString(R.string.core_unknown_phone_number);
        } else {
            name = UtilsPhoneBook.resolveContactName(context, phone);
        }
        eventData = EventData.makeInstance(0, 30,"", "","", name, sharedPreferences.getIntegerPreference("VIBRATION_PATTERN_DEFAULT_ID"), silentMode());
        // A second RINGING broadcast for the same name within 10,000 ms of the last forwarded one
        // is dropped. Example: a call forwarded at t=0 and the same name at t=4000 ms is dropped;
        // the same name at t=12000 ms is forwarded and resets the clock.
        if (System.currentTimeMillis() - lastTimeStampIncommintCall < 10 * 1000 && TextUtils.equals(name, lastPhone)) {
            return;
        }

        lastTimeStampIncommintCall = System.currentTimeMillis();
        lastPhone = name;
        RenravoNotificationManager.saveToLog(System.currentTimeMillis(), eventData.getNameContact() + ": " + eventData.getMessageBody(), null, LogData.SOURCE.CALL);
        callback.incomingEvent(eventData);
    }

    private void processOutgoingCall(Intent intent) {
    }

    private void processCalling(Intent intent) {

    }

    private void processEndCall(Intent intent) {

    }

    private boolean silentMode() {
        return false;
    }

    // Ends the current call through the hidden ITelephony interface via reflection.
    public void endCall() {
        try {
            // Looks up getITelephony on the runtime class of the TelephonyManager and calls it
            // after making it accessible. Any failure along the way, such as the method being
            // absent, lands in the catch and no call is ended.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Method method = telephonyClass.getDeclaredMethod("getITelephony");
            method.setAccessible(true);
            ITelephony telephonyService = (ITelephony) method.invoke(telephonyManager);
            telephonyService.endCall();
        } catch (Exception e) {
            ExceptionThrowableHandling.exceptionHandling(e);
        }

    }

    public void makeOutgoingCall(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.isEmpty()) return;

        Uri number = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_CALL, number);
        // NEW_TASK is required when starting an activity from a context that is not an activity,
        // which the stored context may be. ACTION_CALL also needs the CALL_PHONE permission.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
