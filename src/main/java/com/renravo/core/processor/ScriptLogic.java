/*
 * Lazily builds one shared instance that owns the SMS, call and notification factories and
 * forwards incoming event text to safe-band devices. makeInstance creates the instance, stores the
 * context and runs init, then returns that same instance until stopAll clears it. The factories
 * report back through actionFactoryCallback. Its incomingEvent writes a notification command to
 * each SAFE_BAND or SAFE_BAND_REV_2 device in the app's device list.
 */
package com.renravo.core.processor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renravo.RenravoApp;
import com.renravo.core.communicate.CallFactory;
import com.renravo.core.communicate.NotificationFactory;
import com.renravo.core.communicate.SmsFactory;
import com.renravo.core.device.Device;
import com.renravo.core.factories.EventData;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.command.HWriteNotificationCommand;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;
import com.renravo.utils.ExceptionThrowableHandling;

public class ScriptLogic
{
	private CallFactory callFactory; // CALL
	private NotificationFactory notifFactory; // NOTIF
	private SmsFactory smsFactory; // SMS
	private Context context;
	private BroadcastReceiver photoReceiver;
	private static ScriptLogic actionScript = null;

	/**
	 * Enabling dereferences the factory without a check, so init must have run first; disabling
	 * skips a null factory. enableNotif and enableSMS follow the same pattern.
	 */
	private void enableCall(boolean on)
	{
		if (on) callFactory.enable(true);
		else if (callFactory != null) callFactory.enable(false);
	}

	private void enableEmail(boolean on)
	{
	}
	private void enableNotif(boolean on)
	{
		if (on) {
			notifFactory.enable(true);

			notifFactory.refreshProcessingPackageList();

		} else if (notifFactory != null) {
			notifFactory.enable(false);
		}
	}
	private void enableSMS(boolean on)
	{
		if (on) smsFactory.enable(true);
		else if (smsFactory != null) smsFactory.enable(false);
	}

    public void refreshWorkingScript() {

    }

    private BroadcastReceiver getPhotoBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.renravo.sdk.ACTION_MAKE_PHOTO".equals(intent.getAction())){
                }
            }
        };
    }
	/**
	 * Runs once per instance, from makeInstance. actionFactoryCallback is set by its field
	 * initializer during construction, so each factory receives a non-null callback.
	 */
	private void init()
	{
		smsFactory = new SmsFactory(context, actionFactoryCallback);
		callFactory = CallFactory.makeInstance(context, actionFactoryCallback);
        notifFactory = new NotificationFactory(context, actionFactoryCallback);
        photoReceiver = getPhotoBroadcastReceiver();
        context.registerReceiver(photoReceiver, new IntentFilter("com.renravo.sdk.ACTION_MAKE_PHOTO"));
	}

	/**
	 * The context is used only when an instance is created, on the first call or the first call
	 * after stopAll; later calls return the existing instance and ignore their argument.
	 */
	public static ScriptLogic makeInstance(Context context)
	{
		if (actionScript == null)
		{
			actionScript = new ScriptLogic();
			actionScript.context = context;
			actionScript.init();
            actionScript.refreshWorkingScript();
		}
		return actionScript;
	}

	private final ActionCallback actionFactoryCallback = new ActionCallback()
	{	
		@Override
		public void scanningIsStopped()
		{
		}

		@Override
		public void outgoingEvent(String message)
		{
		}

		@Override
		public void removeEvent(EventData ev)
		{
		}
		@Override
		public void incomingEvent(EventData ev)
		{
			String text = ev.getMessageBody();
			// Events with no body text, or in silent mode, are not forwarded.
			if (text != null && !ev.isSilentMode())
			{
                // The cast requires the application context to be a RenravoApp.
                for (Device device: ((RenravoApp) context.getApplicationContext()).getServiceAccessor().getDeviceList()) {
                    if (device.getType() == HDevice.TYPE.SAFE_BAND || device.getType() == HDevice.TYPE.SAFE_BAND_REV_2){
                        try {
                            new HWriteNotificationCommand(device, 5000L, null, 0, ev.getSystemIndicatorNumber(), text);
                        }
                        catch (HExceptionProtoCoder e) {
                            // A protocol coding failure for one device is reported, and the loop
                            // moves on to the next device.
                            ExceptionThrowableHandling.exceptionHandling(e);
                        }
                    }
				}
			}
		}
	};
	private void processOutSMS(EventData ev)
	{
	}

	public void outgoingEvent(EventData ev)
	{
		processOutSMS(ev);
	}

	/**
	 * Disables every factory and unregisters the photo receiver, nulling it so it is not
	 * unregistered twice. It then clears the singleton, so the next makeInstance builds a fresh
	 * instance with a new context.
	 */
	public void stopAll()
	{
        enableSMS(false);
        enableCall(false);
        enableEmail(false);
        enableNotif(false);
        if (photoReceiver != null) {
            context.unregisterReceiver(photoReceiver);
            photoReceiver = null;
        }
        actionScript = null;
	}

    public interface ActionCallback {
        public void scanningIsStopped();

        public void incomingEvent(EventData ev);

        public void outgoingEvent(String message);

        public void removeEvent(EventData ev);
    }
}
