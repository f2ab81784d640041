/*
 * Keeps the app's device objects in step with a Bluetooth dispatcher held in a static field.
 * Devices are loaded from the database into that dispatcher, and a receiver turns connection, RSSI
 * and location broadcasts into updates of each Device's RSSI calculator, location history, the
 * system log and stored settings. getInstance(ServiceMain) must run first, because it sets both
 * the dispatcher reference and the single instance; the no-argument getInstance returns null until
 * then. initializeDeviceDispatcher loads devices and registers the receiver, and stopAll
 * unregisters it. Profile and LED/buzzer settings are read through asynchronous command callbacks
 * that copy the device's values into link-loss settings and preferences.
 */
package com.renravo.core.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.renravo.RenravoApp;
import com.renravo.action.domain.GetActionsInteractor;
import com.renravo.core.RenravoNotificationManager;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.ServiceMain;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.db.DeviceDbFactory;
import com.renravo.core.db.LocationHistoryDBFactory;
import com.renravo.core.factories.LogData;
import com.renravo.core.factories.MediaFactory;
import com.renravo.core.location.LocationHelper;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceDispatcher;
import com.renravo.sdk.Logger;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HReadLedBuzzerOnOffCommand;
import com.renravo.sdk.command.HReadProfileCommand;
import com.renravo.sdk.exceptions.HExceptionBluetooth;
import com.renravo.theftalarm.domain.LinkLossProcessorModern;
import com.renravo.utils.ExceptionThrowableHandling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class DeviceObserver {

	private final String TAG = "DeviceObserver";

	/**
	 * Set once by getInstance(ServiceMain); every later call to either getInstance returns this
	 * same object.
	 */
	private static DeviceObserver instance;
	/**
	 * Static so the nested receiver can reach it without an observer reference. It is assigned
	 * together with instance, and apart from trySetCurrentProfile and tryWriteProfileSettings,
	 * methods use it without a null check.
	 */
	static HDeviceDispatcher hDeviceDispatcher;
	/**
	 * Created once as a field, so the same receiver object is registered in
	 * initializeDeviceDispatcher and unregistered in stopAll; Android only unregisters the exact
	 * object that was registered.
	 */
	private final BroadcastReceiver mHDeviceUpdate = new DeviceUpdateReceiver(this);
	/**
	 * These three fields are filled by injection in the constructor, so they are set before
	 * getInstance returns the observer.
	 */
	@Inject ServiceMainAccessor serviceClient;
	@Inject RenravoSharedPreferences preferences;
	@Inject LinkLossProcessorModern linkLossProcessor;
	/**
	 * Each holds the last command delivered to its callback and is read only inside that callback.
	 */
	private HReadProfileCommand readProfileCommand;
	private HReadLedBuzzerOnOffCommand readLedBuzzerOnOffCommand;

	private DeviceObserver(Context context){
		((RenravoApp)context.getApplicationContext()).getComponent().inject(this);
	}

	/**
	 * Runs on a new thread, off the broadcast thread. If the phone has a current position, it
	 * becomes the tag's last location with an approximated RSSI of 0. The item stays in memory and
	 * reaches the database only on a later saveDeviceLocation, such as from saveDevicesState.
	 */
	final void checkLocation(final String address){
		Thread t = new Thread() {
			public void run() {
				Location location = LocationHelper.getCurrentLocation(serviceClient.getContext());
				Device tag = getDeviceByAddress(address);
				// Without a fix the tag keeps the location it was last seen at.
				if(tag != null && location != null){
					tag.addLocationHistory(new LocationHistoryItem(location, System.currentTimeMillis(), 0));
				}
			}
		};
		t.start();
	}

	/**
	 * Widens a Device list to the HDevice type the dispatcher takes; null or empty input gives an
	 * empty list, never null.
	 */
	private ArrayList<HDevice> convertD2H(ArrayList<Device> deviceList) {
		ArrayList<HDevice> hDeviceArrayList = new ArrayList<>();
		if (deviceList != null && !deviceList.isEmpty()) {
			for (Device device : deviceList) {
				hDeviceArrayList.add(device);
			}
		}
		return hDeviceArrayList;
	}

	/**
	 * Narrows the dispatcher's list by dropping entries that are not Device instances; null input
	 * gives an empty list. The result is a new list, so changing it does not alter the
	 * dispatcher's list.
	 */
	private ArrayList<Device> convertH2D(ArrayList<HDevice> hDeviceArrayList) {
		ArrayList<Device> deviceList = new ArrayList<>();
		if(hDeviceArrayList != null && !hDeviceArrayList.isEmpty()) {
			for (HDevice hDevice : hDeviceArrayList) {
				if (hDevice instanceof Device) {
					deviceList.add((Device) hDevice);
				}
			}
		}
		return deviceList;
	}
	
	public static DeviceObserver getInstance(){
		return instance;
	}

	/**
	 * On the first call the dispatcher is fetched for the service and the observer is built; later
	 * calls ignore the argument. If the dispatcher lookup throws, instance stays null and the next
	 * call tries again.
	 */
	public static DeviceObserver getInstance(ServiceMain activity) throws HExceptionBluetooth{
		if(instance == null){
			hDeviceDispatcher = HDeviceDispatcher.getInstance(activity);
			instance = new DeviceObserver(activity);
		}
		return instance;	
	}

	/**
	 * Writes the tag's in-memory last location to the history table under its MAC address.
	 */
	private void saveDeviceLocation(Device tag){
		LocationHistoryDBFactory.updateHistory(tag.getLastLocation(), tag.getMacAddress());
	}

	private void saveDeviceLocation(String address){
		Device tag = getDeviceByAddress(address);
		if(tag != null)
			saveDeviceLocation(tag);
	}
	/**
	 * Reads profile 0x00 from the tag. Its enable flag and latency, plus its proximity converted
	 * from dB to percent, go into the link-loss settings, keeping the forgetting flag already
	 * stored for the address. Timeouts and errors are ignored, so stored settings stay unchanged.
	 */
	final void tryLoadLinkLossOutdoorProfile(final String address) {
		hDeviceDispatcher.tryReadProfileSettings(address, new HCommand.HCommandCallback() {
			@Override
			public void onCommandTimeout(HCommand command) {
			}

			@Override
			public void onDataReceived(HCommand command) {
				readProfileCommand = (HReadProfileCommand) command;

				int rssi = RssiCalculator.rssiDbToPercent(readProfileCommand.getProximity());
				linkLossProcessor.saveSettings(address, linkLossProcessor.isForgettingEnable(address), readProfileCommand.isEnable(), readProfileCommand.getLatency(), rssi);
			}

			@Override
			public void onError(HCommand command) {
			}

			@Override
			public void onCallbackTimeout(HCommand command) {
			}
		}, 0x00);
	}

	/**
	 * Mirrors the tag's LED and buzzer on/off state into preferences, writing a value only when it
	 * differs from the stored one. Timeouts and errors are only logged.
	 */
	final void tryReadLedBuzzerSettings(final String address) {
		hDeviceDispatcher.tryReadLedBuzzerSettings(address, new HCommand.HCommandCallback() {
			@Override
			public void onCallbackTimeout(HCommand command) {
				Log.d(TAG, "tryReadLedBuzzerSettings - onCallbackTimeout");
			}

			@Override
			public void onCommandTimeout(HCommand command) {
				Log.d(TAG, "tryReadLedBuzzerSettings - onCommandTimeout");
			}

			@Override
			public void onDataReceived(HCommand command) {
				readLedBuzzerOnOffCommand = (HReadLedBuzzerOnOffCommand) command;
				if (preferences.isBuzzerEnabled(address) != readLedBuzzerOnOffCommand.getBuzzerIndicatorState()) {
					preferences.setBuzzerIsEnabled(address, readLedBuzzerOnOffCommand.getBuzzerIndicatorState());
				}
				if (preferences.isLedIndicationEnabled(address) != readLedBuzzerOnOffCommand.getLedIndicatorState()) {
					preferences.setIsLedIndicationEnabled(address, readLedBuzzerOnOffCommand.getLedIndicatorState());
				}
			}

			@Override
			public void onError(HCommand command) {
				Log.d(TAG, "tryReadLedBuzzerSettings - onError" + Arrays.toString(command.getErrorData()));
			}
		});
	}

	/**
	 * Takes the Location from the EXTRA_LOCATION extra of the location-changed broadcast.
	 */
	private void updateDeviceLocation(Intent location){
		updateDeviceLocation((Location) location.getExtras().get("EXTRA_LOCATION"));
	}

	/**
	 * Adds the position to every tag not in STATE_DISCONNECTED, stamped with the current time and
	 * the tag's approximated RSSI, so disconnected tags keep the place where they were last seen.
	 * A null location changes nothing.
	 */
	private void updateDeviceLocation(Location location){
		if(location != null) {

			for (Device tag : getConjugateTag()) {
				if (tag.getStatus() != HDeviceDispatcher.DeviceState.STATE_DISCONNECTED) {
					LocationHistoryItem locationHistoryItem = new LocationHistoryItem(location, System.currentTimeMillis(), tag.getRssiCalculator().getApproximatedRssi());
					tag.addLocationHistory(locationHistoryItem);

				}
			}
		}
	}

	/**
	 * Passes a reading to the tag's RSSI calculator; unknown addresses are ignored. The receiver
	 * passes 0 on disconnect.
	 */
	final void updateDeviceRSSI(String address, int rssi){
		Device tag = getDeviceByAddress(address);
		if(tag != null){
			tag.getRssiCalculator().setRSSI(rssi);
		}
	}

	/**
	 * Same as updateDeviceRSSI, but the value goes through setDeviceRSSI.
	 */
	final void updateDeviceRSSIOnDevice(String address, int rssi){
		Device tag = getDeviceByAddress(address);
		if(tag != null){
			tag.getRssiCalculator().setDeviceRSSI(rssi);
		}
	}

	/**
	 * Adds a system log entry prefixed with the device name; nothing is logged when the dispatcher
	 * list is null or the address is unknown.
	 */
	final void updateLog(String address, String log){
		if(hDeviceDispatcher.getHDeviceList() != null) {
			HDevice hDevice = hDeviceDispatcher.getHDeviceByAddress(address);
			if (hDevice != null) {
				RenravoNotificationManager.saveToLog(System.currentTimeMillis(), hDevice.getName() + ": "+log, null, LogData.SOURCE.SYSTEM);
			}		
		}
	}

	public List<HDevice> getConjugateHTag() {
		return hDeviceDispatcher.getHDeviceList();
	}

	public List<Device> getConjugateTag() {
		return convertH2D(hDeviceDispatcher.getHDeviceList());
	}

	/**
	 * Returns null both when the address is unknown and when the dispatcher holds a non-Device
	 * object for it.
	 */
	public Device getDeviceByAddress(String address) {
		return (hDeviceDispatcher.getHDeviceByAddress(address) instanceof Device) ? (Device) hDeviceDispatcher.getHDeviceByAddress(address) : null;
	}

	/**
	 * Linear search that returns the first tag with the id, or null.
	 */
	public Device getDeviceById(int id){
		for(Device tag : getConjugateTag()){
			if(tag.getId() == id)
				return tag;
		}
		return null;
	}

	public HDeviceDispatcher getHDeviceDispatcher() {
		return hDeviceDispatcher;
	}

	public List<Device> getParentTag() {
		return convertH2D(hDeviceDispatcher.getParentHDeviceList());
	}

	public List<Device> getSafabands(){
		List<Device> allTags = getConjugateTag();
		List<Device> safebandTags = new ArrayList<Device>();
		for (Device tag : allTags) {			
			if(tag instanceof Safeband){
				safebandTags.add(tag);
			}
		}
		return safebandTags;
	}

	/**
	 * Gives the dispatcher every device stored in the database, then registers the receiver for
	 * the dispatcher's update actions plus the location-changed action.
	 */
	public void initializeDeviceDispatcher() {
		hDeviceDispatcher.setHDeviceList(convertD2H(DeviceDbFactory.getList(serviceClient.getContext(), null)));

		IntentFilter intentFilter = HDeviceDispatcher.makeHDeviceUpdateIntentFilter();
		intentFilter.addAction("com.renravo.action.data.script.LocationProcessor.ACTION_LOCATION_CHANGED");
		serviceClient.getContext().registerReceiver(mHDeviceUpdate, intentFilter);

	}

	/**
	 * Reloads devices from the database without registering the receiver.
	 */
	public void initializeDevices() {
		hDeviceDispatcher.setHDeviceList(convertD2H(DeviceDbFactory.getList(serviceClient.getContext(), null)));
	}

	/**
	 * A paired device is unlinked and deleted; an unpaired device not yet in the dispatcher list
	 * is stored and added. Null does nothing.
	 */
	public void processLinkTag(Device device){
		if(device != null) {
			Logger.d("My_sObserver", "Device paired = " + device.isPaired() + ". processLinkTag for " + device.getMacAddress());
			if(device.isPaired()){		
				/**
				 * If device to delete is the parent device, delete all slaves.
				 */
				if(device.isParent()) {
					// For a parent, each slave's history, actions and notification settings are
					// removed and its row deleted before the parent's own.
					ArrayList<Device> slaveTags = (ArrayList<Device>) (ArrayList) DeviceDbFactory.getSlaveList(serviceClient.getContext(), device);
					for (Device tag : slaveTags) {
						tag.onRemove();
						DeviceDbFactory.remove(tag);
					}
				}
				device.onRemove();
				DeviceDbFactory.remove(device);
				Log.d("BACKUP_PROCEDURE", "5 deviceRemoved from db");

				// The dispatcher gets the list reloaded after the deletion, so the list no longer
				// holds the device.
				hDeviceDispatcher.removeHDevice(
														convertD2H(DeviceDbFactory.getList(serviceClient.getContext(), null)),
														device);
			} else {
				// List.contains compares with equals; a device already present is not inserted
				// again, so repeated calls do not duplicate it.
				if(!hDeviceDispatcher.getHDeviceList().contains(device)){							
					Log.d("DeviceType", "processLinkTag(Device device) type = " + device.getType());
					DeviceDbFactory.insert(device);
					Log.d("BACKUP_PROCEDURE", "6 device added to db");
					// A new device gets the default "Find My Phone" script on its triple press.
					GetActionsInteractor.addDefaultFindMyPhoneAction(serviceClient.getContext(), device);

					// The insert happens before this reload, so the new device is in the list
					// handed to addHDevice; an analytics event then records the addition.
					hDeviceDispatcher.addHDevice(convertD2H(DeviceDbFactory.getList(serviceClient.getContext(), null)));
					RenravoApp.getInstance().getAndInitDefaultTracker().send(new HitBuilders.EventBuilder()
							.setCategory("Authorization")
							.setAction("Device added")
							.build());
				}
			}
		}
	}

	public void resumeWork() throws HExceptionBluetooth {
		hDeviceDispatcher.resumeWork();
	}

	/**
	 * Writes each tag's current in-memory last location to the database.
	 */
	public void saveDevicesState(){
		List<Device> tags = getConjugateTag();
		for (Device device : tags) {
			saveDeviceLocation(device);
		}	
	}

	/**
	 * Stops dispatcher actions, then unregisters the receiver. An exception, such as Android's for
	 * a receiver that was never registered, goes to the app's handler instead of propagating.
	 */
	public void stopAll(){
		hDeviceDispatcher.stopAllAction();
		try{
			serviceClient.getContext().unregisterReceiver(mHDeviceUpdate);
		}catch(Exception ex){
			ExceptionThrowableHandling.exceptionHandling(ex);
		}
	}

	public void stopAllConnection(){
		hDeviceDispatcher.stopAllConnection();
	}

	public void stopWork() {
		hDeviceDispatcher.stopWork();
	}

	/**
	 * With no dispatcher nothing is sent and the callback is never called.
	 */
	public void trySetCurrentProfile(String address, HCommand.HCommandCallback callback, int profileNumber) {

		if (hDeviceDispatcher != null) {
			hDeviceDispatcher.trySetCurrentProfile(address, callback, profileNumber, true);
		}
	}

	/**
	 * Fixed values 1, 1, 100, 100 and true are passed with the caller's arguments. The dispatcher
	 * takes rssi before txPower, the reverse of this method's parameter order.
	 */
	public void tryWriteProfileSettings(String address,
										int profileNumber,
										boolean isProfileEnabled,
										boolean isForgettingEnable,
										int txPower,
										int rssi,
										HCommand.HCommandCallback hCommandCallback) {

		if (hDeviceDispatcher != null) {
			hDeviceDispatcher.tryWriteProfileSettings(address, hCommandCallback, profileNumber, isProfileEnabled, isForgettingEnable, 1, 1, 100, 100, true, rssi, txPower);
		}
	}

	/**
	 * Receives device state, RSSI and location broadcasts.
	 */
	static class DeviceUpdateReceiver extends BroadcastReceiver{

		/**
		 * Stored explicitly because a static nested class has no reference to an outer instance.
		 */
		final DeviceObserver deviceObserver;

		DeviceUpdateReceiver(DeviceObserver deviceObserver){
			this.deviceObserver = deviceObserver;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();		
			final String address = intent.getStringExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS");
			HDevice hDevice = DeviceObserver.hDeviceDispatcher.getHDeviceByAddress(address);

			// On connect, unless the device is in bootloader mode: the phone's position is fetched
			// on a worker thread and applied to connected tags, the event is logged, a connect
			// sound plays and the LED/buzzer settings are read back.
			if ("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_CONNECTED".equals(action) && (hDevice == null || !hDevice.isBootloaderMode())) {

				new Thread(() -> {
					final Location location = LocationHelper.getCurrentLocation(context);
					deviceObserver.updateDeviceLocation(location);
				}).start();

				deviceObserver.updateLog(address, HDeviceDispatcher.DeviceState.STATE_CONNECTED.getName());

				MediaFactory.beepConnect(context);
				deviceObserver.tryReadLedBuzzerSettings(address);
			}else if ("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_AUTHORIZED".equals(action)){
				// The link-loss profile is read only after authorization, and only for devices
				// that are Device instances.
				if(deviceObserver.getDeviceByAddress(address) != null){				
					deviceObserver.tryLoadLinkLossOutdoorProfile(address);
				}		
			}else if ("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_CONNECTING".equals(action)){
				deviceObserver.updateLog(address, HDeviceDispatcher.DeviceState.STATE_CONNECTING.getName());
			}else if ("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_SCANNING".equals(action)){
				// nothing to do
			}else if ("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_DISCONNECTED".equals(action)){
				// RSSI values are zeroed. The current last location is saved before checkLocation
				// replaces it in memory with the phone's position, then a disconnect sound plays.
				deviceObserver.updateDeviceRSSI(address, 0);
				deviceObserver.updateDeviceRSSIOnDevice(address, 0);
				deviceObserver.saveDeviceLocation(address);
				deviceObserver.updateLog(address, HDeviceDispatcher.DeviceState.STATE_DISCONNECTED.getName());

				deviceObserver.checkLocation(address);
				MediaFactory.beepDisconnect(context);
			}else if ("com.example.bluetooth.le.ACTION_DEVICE_DISCOVERED".equals(action)){
				// nothing to do
			}else if ("com.renravo.sdk.bluetooth.le.ACTION_RSSI_CHANGE_DEVICE".equals(action)){
				// Both RSSI setters get the same broadcast value, which defaults to 0 when the
				// extra is missing.
				deviceObserver.updateDeviceRSSI(address, intent.getIntExtra("com.renravo.sdk.bluetooth.le.EXTRA_RSSI", 0));
				deviceObserver.updateDeviceRSSIOnDevice(address, intent.getIntExtra("com.renravo.sdk.bluetooth.le.EXTRA_RSSI", 0));
			}else if ("com.renravo.sdk.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)){
				// nothing to do
			}else if ("com.renravo.sdk.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)){
				// GATT disconnects and the UART error below only log a disconnect, without the
				// RSSI reset and location handling of ACTION_DEVICE_DISCONNECTED.
				deviceObserver.updateLog(address, HDeviceDispatcher.DeviceState.STATE_DISCONNECTED.getName());
			}else if("com.renravo.sdk.bluetooth.le.ERR_DEVICE_DOES_NOT_SUPPORT_UART".equals(action)){
				deviceObserver.updateLog(address, HDeviceDispatcher.DeviceState.STATE_DISCONNECTED.getName());

			}else if("com.renravo.action.data.script.LocationProcessor.ACTION_LOCATION_CHANGED".equals(action)){
				deviceObserver.updateDeviceLocation(intent);
			}
		}
	}
}
