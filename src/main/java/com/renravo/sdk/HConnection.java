/*
 * Holds one BLE GATT client for a fixed device address. connectToDevice closes any old client,
 * waits two seconds, then opens a new one whose events all go to the callback passed in.
 * stopAllAction stops the command queue and tears the client down. Connect, disconnect and
 * connection-check requests run as messages on a main-looper Handler. Connect, disconnect,
 * discovery, notification setup, bootloader-mode changes and characteristic writes all lock the
 * static SYNC_OBJECT. Once services are discovered, enableTXNotification turns on notifications,
 * and the HConnectionCommandsQueue made in the constructor sends commands through
 * getGattCharacteristic and writeCharacteristic.
 */
package com.renravo.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public class HConnection {
	
	/**
	 * Static, so every HConnection shares one lock: a connect on one device waits for a
	 * characteristic write on another to finish, and the reverse.
	 */
	private static final Object SYNC_OBJECT = new Object();
	private final String TAG_BT_CONNECTION = "BT_CONNECTION";
	
	/**
	 * Picks the control characteristics in enableTXNotification and in the queue's sendCommand. It
	 * is written under SYNC_OBJECT and read without it.
	 */
	private boolean mBootloaderMode = false;
	
	private final Context context;
	private final BluetoothAdapter bluetoothAdapter;
	/**
	 * Every event of the client opened in connectToDevice goes here. No callback is registered in
	 * this class, so discovery results, write completions and notifications reach the caller.
	 */
	private final BluetoothGattCallback outerGattCallback;
	private BluetoothGatt mBluetoothGatt;
	
	private BluetoothManager mBluetoothManager = null;
	
	private final String address;
	private final HDeviceConnectionParameter connectionParameters;
	
	private final Handler workHandler;
	private final Handler rssiScheduleHandler = null;
	private static final int HM_CONNECT_DEVICE = 0, HM_READ_REMOTE_RSSI = 1, HM_CALLING_READ_REMOTE_RSSI = 2, HM_DISCONNECT_GATT = 3, HM_CHECK_CONNECTION = 4;
	
	private HConnectionCommandsQueue commandsQueue;

	/**
	 * Only stored and returned; enableTXNotification does not change it.
	 */
	private boolean notificationsEnabled = false;
	// uptime at which a connect that waits out its two seconds is due, or 0
	private long connectAt = 0;
	
	/**
	 * Set by connectToDevice before its null check. It is read by the HM_CHECK_CONNECTION branch
	 * and by removeBonding(), and stays null until the first connect.
	 */
	private BluetoothDevice connectedDevice;
	
	protected HConnection(Context context, HBluetooth bluetooth, BluetoothGattCallback btGattCallback,
			String deviceMacAddress, HDeviceConnectionParameter connectionParams) {
		super();
		this.context = context;
		this.outerGattCallback = btGattCallback;
		this.address = deviceMacAddress;
		this.connectionParameters = connectionParams;
		
		bluetoothAdapter = bluetooth.getBluetoothAdapter();
		workHandler = makeHandler();
		// The queue starts its worker thread on construction and writes through this object's
		// getGattCharacteristic and writeCharacteristic.
		commandsQueue = new HConnectionCommandsQueue(this);

		// Used only by the HM_CHECK_CONNECTION branch to list the devices the platform reports as
		// GATT-connected.
		mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
	}
	
	public List<BluetoothGattService> getSupportedGattServices() {
		// Null before the first connect, during the two-second wait, and after disconnectGatt.
		// Otherwise the list holds what the last service discovery found.
		if (mBluetoothGatt == null) return null;
		return mBluetoothGatt.getServices();
	}
	
	public String getMacAddress() {
		return address;
	}
	
	public HDeviceConnectionParameter getParametersConnection() {
		return connectionParameters;
	}
	
	public boolean isBootloaderMode() {
		return mBootloaderMode;
	}
	
	public boolean isNotificationsEnabled() {
		return notificationsEnabled;
	}
	
	public void setNotificationsEnabled(boolean notificationsEnabled) {
		this.notificationsEnabled = notificationsEnabled;
	}

	public HConnectionCommandsQueue getCommandsQueue() {
		return commandsQueue;
	}

	private void disconnectGatt() {
		// Runs from HM_DISCONNECT_GATT five seconds after stopAllAction has already closed the
		// client, so it only disconnects and drops the reference.
		synchronized (SYNC_OBJECT) {
			if (mBluetoothGatt == null) return;
			mBluetoothGatt.disconnect();
			mBluetoothGatt = null;
		}
	}
	
	private BluetoothGattService getGatService(UUID uuid)
	{
		// The field is read once into a local because callers such as the queue's worker thread
		// come here without SYNC_OBJECT.
		final BluetoothGatt gatt = mBluetoothGatt;
		if(gatt == null) return null;
		
		return gatt.getService(uuid);
	}
	
	/**
	 * Bound to the main looper. A connect scheduled here runs connectToDevice on the main thread,
	 * which comes back here after its two-second wait.
	 */
	private Handler makeHandler() {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == HM_CONNECT_DEVICE) {
					connectToDevice();	
				} else if(msg.what == HM_DISCONNECT_GATT) {
					disconnectGatt();
				} else if(msg.what == HM_CHECK_CONNECTION) {
					boolean isConnected = false;
					// Reconnects unless a connected GATT device has connectedDevice's address.
					// connectToDevice may only schedule the connect, not make it.
					for (BluetoothDevice bluetoothDevice : mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT)) {
						if(bluetoothDevice.getAddress().equals(connectedDevice.getAddress())) {
							isConnected = true;
							break;
						}
					}
					if(!isConnected) {
						connectToDevice();
					}
					 
				}
			}
		};
	}
	
	//удаление bonding с устройством
	public static void removeBonding(BluetoothDevice bluetoothDevice) {
		Logger.d("My_scanner","REMOVE BONDING : " + bluetoothDevice.getAddress());
		try {
			// Calls BluetoothDevice's hidden removeBond by reflection. Any exception is printed
			// and swallowed, which also skips the scanning-queue removal after it.
			Method m = bluetoothDevice.getClass().getMethod("removeBond", (Class[]) null);
			m.invoke(bluetoothDevice, (Object[]) null);
			
			HDeviceScanner.removeDeviceFromScanningQueue(bluetoothDevice.getAddress());

	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}	
	
	public void removeBonding() {
		// Uses the device fetched by the most recent connectToDevice.
		removeBonding(connectedDevice);
	}
	
	protected void scheduleConnect() {
		// Posting, not calling, makes the connect run on the main looper.
		workHandler.sendEmptyMessage(HM_CONNECT_DEVICE);
	}
	
	void connectToDevice() {
		synchronized (SYNC_OBJECT) {
			// Each precondition fails silently: nothing is scheduled and the callback hears
			// nothing.
			if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled() || address == null || address.isEmpty()) {
				return;
			}
			
			// Cancels a delayed disconnect left by stopAllAction, since the old client is handled
			// right here.
			workHandler.removeMessages(HM_DISCONNECT_GATT);
			if (mBluetoothGatt != null) {
			
				if(mBluetoothGatt.getDevice()!=null)
	    			Log.d("My_gatt", "disconnect & close to: "+ mBluetoothGatt.getDevice().getAddress());
				
				// The old client is disconnected and closed at once. The field is then nulled, so
				// other calls see no client during the wait.
				mBluetoothGatt.disconnect();
				mBluetoothGatt.close();
				
				mBluetoothGatt = null;
			}

			final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);

			connectedDevice = device;
			
			if (device == null) {
				return;
			}

			// Two seconds pass between closing the old client and opening the new one. The
			// connect comes back from the main looper then, so neither that thread nor
			// SYNC_OBJECT is held meanwhile, and a connect asked for in between joins that one.
			if (connectAt == 0) {
				// Example: a call at uptime 10000 sets connectAt to 12000 and posts
				// HM_CONNECT_DEVICE for 12000. A call at 10500 returns at the next check. The
				// message at 12000 passes both checks, zeroes connectAt and opens the client.
				connectAt = SystemClock.uptimeMillis() + 2000;
				workHandler.sendEmptyMessageAtTime(HM_CONNECT_DEVICE, connectAt);
				return;
			}
			if (SystemClock.uptimeMillis() < connectAt) {
				return;
			}
			// Zeroing lets the next connect request start a fresh two-second wait.
			connectAt = 0;

			// autoConnect false asks for a direct connection attempt. connectGatt may return null,
			// which the checks below allow for.
			mBluetoothGatt = device.connectGatt(context, false, outerGattCallback);
			
			if (mBluetoothGatt != null && mBluetoothGatt.getDevice()!=null)
    			Logger.d("My_scanner","Initialized GATT to: "+ mBluetoothGatt.getDevice().getAddress());
			
			
			// requestConnectionPriority exists from API 21. It is asked for right after
			// connectGatt, before any connection-state event arrives.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mBluetoothGatt != null) {
					mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
			}
		}
	}
	
	void stopReadRemoteRssi() {
		callingRssi = false;
	}

	public void discoverBluetoothGattServices() {
		synchronized (SYNC_OBJECT) {
			if (mBluetoothGatt == null) {
				return;
			}
			Log.d(TAG_BT_CONNECTION, "discoverBluetoothGattServices()");
			// Results arrive through outerGattCallback. enableTXNotification and
			// getGattCharacteristic find nothing until discovery has completed.
			mBluetoothGatt.discoverServices();
		}
	}

	public boolean enableTXNotification() {
		synchronized (SYNC_OBJECT) {
			Log.d(TAG_BT_CONNECTION, "HConnection, enableTXNotification() start enableTXNotification");
			if (mBluetoothGatt == null) {
				Log.d(TAG_BT_CONNECTION, "HConnection, enableTXNotification(), mBluetoothGatt == null; mBluetoothGatt.discoverServices(); return false");
				return false;
			}

			final BluetoothGattService RxService;

			// Services are tried as uartRxCharUuid, then secondaryCharUuid1, the same order
			// getGattCharacteristic uses. Notifications and writes therefore use one service.
			if (getGatService(HDeviceDispatcher.uartRxCharUuid) != null) {
				Log.d(TAG_BT_CONNECTION, "HConnection, enableTXNotification(), RxService for OLD UUID");
				RxService = getGatService(HDeviceDispatcher.uartRxCharUuid);
			} else if (getGatService(HDeviceDispatcher.secondaryCharUuid1) != null) {
				Log.d(TAG_BT_CONNECTION, "HConnection, enableTXNotification(), RxService for RENRAVO UUID");
				RxService = getGatService(HDeviceDispatcher.secondaryCharUuid1);
			} else {
				Log.d(TAG_BT_CONNECTION, "HConnection, enableTXNotification(), else return false");
				// Every discovered service UUID is logged when neither expected service is
				// present.
				for(BluetoothGattService bgs : mBluetoothGatt.getServices()) {
					Log.d("BT_CONNECTION", "enableTXNotification, service: " + bgs.getUuid());
				}
				return false;
			}

			final BluetoothGattCharacteristic TxChar;

			// In bootloader mode uartControlCharUuid wins, then secondaryCharUuid5. Otherwise, or
			// if neither exists, uartNotifyCharUuid is used, then secondaryCharUuid3.
			if(mBootloaderMode && RxService.getCharacteristic(HDeviceDispatcher.uartControlCharUuid) != null){
				Log.d("UPDATE_OS_PROC", "HConnection enableTXNotification TxChar = RxService.getCharacteristic(HDeviceDispatcher.BOOTLOADER_CHAR_UUID_MINI_TAG)" );
				TxChar = RxService.getCharacteristic(HDeviceDispatcher.uartControlCharUuid);
			} else if(mBootloaderMode && RxService.getCharacteristic(HDeviceDispatcher.secondaryCharUuid5)!=null){
				Log.d("UPDATE_OS_PROC", "HConnection enableTXNotification TxChar = RxService.getCharacteristic(HDeviceDispatcher.BOOTLOADER_CHAR_UUID_HIDDEZ_2)" );
				TxChar = RxService.getCharacteristic(HDeviceDispatcher.secondaryCharUuid5);
			}else if (RxService.getCharacteristic(HDeviceDispatcher.uartNotifyCharUuid)!= null)
				TxChar = RxService.getCharacteristic(HDeviceDispatcher.uartNotifyCharUuid);
			else if (RxService.getCharacteristic(HDeviceDispatcher.secondaryCharUuid3)!= null)
				TxChar = RxService.getCharacteristic(HDeviceDispatcher.secondaryCharUuid3);
			else{
				TxChar = null;
			}
	
			
			if (TxChar == null) {
				Log.d(TAG_BT_CONNECTION, "HConnection, enableTXNotification(), TxChar == null return false");
				return false;
			}

			// This only enables delivery on the phone side. The device starts notifying once the
			// client configuration descriptor below is written.
			mBluetoothGatt.setCharacteristicNotification(TxChar, true);
			
			Log.d("My_gatt", "Set gatt characteristic notification: "+ mBluetoothGatt.getDevice().getAddress());

			try {
				Log.d(TAG_BT_CONNECTION, "HConnection, enableTXNotification(), start try write descriptor"); 
				
				BluetoothGattDescriptor descriptor = TxChar
						.getDescriptor(HDeviceDispatcher.clientConfigDescriptorUuid);
				// If TxChar lacks that descriptor, getDescriptor returns null and the exception is
				// caught below. The method then returns false, although local notification is
				// already on.
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				
				// The true returned below means the write was issued. Its completion arrives
				// through outerGattCallback.
				mBluetoothGatt.writeDescriptor(descriptor);

				Log.d("My_gatt", "Write gatt descriptor: "+ mBluetoothGatt.getDevice().getAddress());

			} catch (Exception e) {
				Log.d(TAG_BT_CONNECTION, "HConnection, enableTXNotification(), catch write descriptor, message: "
					+e.getMessage());
				e.printStackTrace();
				return false;
		        } 

			Log.d(TAG_BT_CONNECTION, "HConnection, enableTXNotification return true");
			return true;
		}
	}
	
	public void writeDescriptor(BluetoothGattDescriptor descriptor)
	{
		// Takes no lock and reports nothing, so a missing client or a null descriptor ends the
		// call silently.
		if (bluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		
		if (descriptor == null)
			return;

		Log.d("My_gatt", "Write descriptor: "+ mBluetoothGatt.getDevice().getAddress());
		
		mBluetoothGatt.writeDescriptor(descriptor);
	}
	
	/**
	 * True means the platform accepted the write from BluetoothGatt.writeCharacteristic, and the
	 * queue marks commands sent on this value.
	 */
	public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) 
	{
		synchronized (SYNC_OBJECT) {
			boolean ret = false;
			// On false, the queue leaves the command unsent and tries again on a later worker
			// pass.
			if (bluetoothAdapter == null || mBluetoothGatt == null || characteristic == null) {
				return ret;
			}
			
			Log.d("My_gatt", "Write gatt characteristic: "+ mBluetoothGatt.getDevice().getAddress());
			

			// The platform returns false if it refuses the write, for instance while another GATT
			// operation is still pending.
			ret = mBluetoothGatt.writeCharacteristic(characteristic);
			return ret;
		}
	}

	/** Получить характеристику по UUID из доступного сервиса устройства. */
	public BluetoothGattCharacteristic getGattCharacteristic(UUID characteristicuUID) {
		if (mBluetoothGatt == null) {
			return null;
		}

		// It falls back to the second service only when the first service is absent. If the first
		// exists but lacks the characteristic, the result is null.
		BluetoothGattService service = getGatService(HDeviceDispatcher.uartRxCharUuid);
		if (service != null) {
			return service.getCharacteristic(characteristicuUID);
		} else if ((service = getGatService(HDeviceDispatcher.secondaryCharUuid1)) != null) {
			return service.getCharacteristic(characteristicuUID);
		}

		return null;
	}
	
	public BluetoothGattDescriptor getGattDescriptor(UUID descriptorUID) {
		// Reads from the notify characteristic, uartNotifyCharUuid first, then secondaryCharUuid3,
		// whatever the bootloader mode.
		BluetoothGattCharacteristic characteristic = getGattCharacteristic(HDeviceDispatcher.uartNotifyCharUuid);
		if (characteristic != null) {
			return characteristic.getDescriptor(descriptorUID);
		} else if ((characteristic = getGattCharacteristic(HDeviceDispatcher.secondaryCharUuid3)) != null) {
			return characteristic.getDescriptor(descriptorUID);
		}
		
		return null;
	}
	
	public void setBootloaderMode(boolean mode) {
		synchronized (SYNC_OBJECT) {
			mBootloaderMode = mode;
		}
	}
	
	private boolean callingRssi = true;

	public void startReadRemoteRssi() {
		callingRssi = true;
	}

	/**
	 * Order: stop the worker, drop a connect still waiting, close the client at once, then
	 * disconnect and clear the field 5 s later on the main looper. A connectToDevice inside those
	 * 5 s cancels the delayed message and replaces mBluetoothGatt.
	 */
	public void stopAllAction(){
		stopReadRemoteRssi();
		// The worker leaves its loop at its next check and nothing here restarts it, so this
		// connection sends no further commands.
		if(commandsQueue != null)
			commandsQueue.stop();
		synchronized (SYNC_OBJECT) {
			// Abandons a connect still in its two-second wait, so it cannot reopen the client
			// after this stop.
			workHandler.removeMessages(HM_CONNECT_DEVICE);
			connectAt = 0;
			if(mBluetoothGatt != null){
				mBluetoothGatt.close();
				workHandler.sendEmptyMessageDelayed(HM_DISCONNECT_GATT, 5000);
			}
		}
	}
}
