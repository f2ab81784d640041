/*
 * Keeps a process-wide registry of devices and drives their Bluetooth LE links: parent devices get
 * their own GATT connection, while slave devices share their parent's connection and are addressed
 * through it. GATT callbacks and public calls do little work themselves; they mostly post HM_*
 * messages carrying an address in a Bundle to workHandler, whose handler then updates device
 * status, retries notification setup, rescans or writes the slave MAC list. Incoming
 * characteristic bytes are split into packets: command answers go to the owning device's command
 * queue, and events become broadcast Intents. deviceList is the source of truth, and deviceMap and
 * slavesParentList are indexes rebuilt from it by updateServiceLists, so any change to deviceList
 * needs that rebuild before lookups see it. getInstance(Context) must run before the no-argument
 * getInstance, and only devices whose user id equals the current user id are ever connected.
 */
package com.renravo.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HReadAlarmClockCommand;
import com.renravo.sdk.command.HReadLedBuzzerOnOffCommand;
import com.renravo.sdk.command.HReadProfileCommand;
import com.renravo.sdk.command.HReadSlaveMacAddressCommand;
import com.renravo.sdk.command.HSetCurrentProfile;
import com.renravo.sdk.command.HWriteAlarmClockCommand;
import com.renravo.sdk.command.HWriteProfileCommand;
import com.renravo.sdk.command.HWriteSlaveMacAddressCommand;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionBluetooth;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

public class HDeviceDispatcher {

    /**
     * Action and extra keys for the Intents this dispatcher broadcasts; the private ones are still
     * sent or added to the filter here, so receivers elsewhere must match the same literal
     * strings.
     */
    private static final String ACTION_DEVICE_COMMAND_IN = "com.renravo.sdk.bluetooth.le.ACTION_DEVICE_COMMAND_IN";
    private static final String ACTION_DEVICELIST_CHANGED = "com.renravo.sdk.ACTION_DEVICELIST_CHANGED";
    public static final String ACTION_LOG_CHANGED = "com.renravo.sdk.ACTION_LOG_CHANGED";
    /**
     * These two are not final, so assigning them elsewhere changes what connectionStatusHandler
     * broadcasts from then on.
     */
    public static String ACTION_CONNECTION_STATUS = "com.renravo.core.ServiceMain.ACTION_STATE_CHANGED";
    public static String KEY_CONNECT_STATUS = "keyConnectStatus";
    public static final String ACTION_CHANGE_DEVICES_PARAMETERS = "com.renravo.sdk.ACTION_CHANGE_DEVICES_PARAMETERS";
    public static final String ACTION_CHANGE_WRISTBAND_STATE = "com.renravo.sdk.ACTION_CHANGE_WRISTBAND_STATE";
    public static final String ACTION_MAKE_PHOTO = "com.renravo.sdk.ACTION_MAKE_PHOTO";
    public static final String ACTION_DEVICE_SWITCHED_BOND = "com.renravo.sdk.ACTION_DEVICE_SWITCHED_BOND";
    public static final String ACTION_LINK_LOSS_ALARM_STOP = "com.renravo.sdk.ACTION_LINK_LOSS_ALARM_STOP";
    public static final String ACTION_LINK_LOSS_ALARM_START = "com.renravo.sdk.ACTION_LINK_LOSS_ALARM_START";
    public static final String ACTION_DEVICE_AUTHORIZED = "com.renravo.sdk.bluetooth.le.ACTION_DEVICE_AUTHORIZED";
    public static final String ACTION_DEVICE_CONNECTED = "com.renravo.sdk.bluetooth.le.ACTION_DEVICE_CONNECTED";
    public static final String ACTION_DEVICE_CONNECTING = "com.renravo.sdk.bluetooth.le.ACTION_DEVICE_CONNECTING";
    public static final String ACTION_DEVICE_DISCONNECTED = "com.renravo.sdk.bluetooth.le.ACTION_DEVICE_DISCONNECTED";
    public static final String ACTION_DEVICE_DISCOVERED = "com.example.bluetooth.le.ACTION_DEVICE_DISCOVERED";
    public static final String ACTION_DEVICE_SCANNING = "com.renravo.sdk.bluetooth.le.ACTION_DEVICE_SCANNING";
    private static final String ACTION_ERROR = "com.renravo.sdk.bluetooth.le.ACTION_ERROR";
    public static final String ACTION_GATT_CONNECTED = "com.renravo.sdk.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.renravo.sdk.bluetooth.le.ACTION_GATT_DISCONNECTED";
    private static final String ACTION_RSSI_CHANGE = "com.renravo.sdk.bluetooth.le.ACTION_RSSI_CHANGE";
    public static final String ACTION_RSSI_CHANGE_DEVICE = "com.renravo.sdk.bluetooth.le.ACTION_RSSI_CHANGE_DEVICE";
    public static final String ACTTON_DEVICE_UPDATING = "com.renravo.sdk.ACTTON_DEVICE_UPDATING";
    private static final String COMMAND_IN = "com.renravo.sdk.bluetooth.le.COMMAND_IN";
    public static final String ERR_DEVICE_DOES_NOT_SUPPORT_UART = "com.renravo.sdk.bluetooth.le.ERR_DEVICE_DOES_NOT_SUPPORT_UART";
    public static final String EXTRA_ADDRESS = "com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS";
    public static final String EXTRA_BATTERY_LEVEL = "com.renravo.sdk.bluetooth.le.EXTRA_BATTERY_LEVEL";
    public static final String EXTRA_BATTERY_LOW_VOLTAGE = "com.renravo.sdk.bluetooth.le.EXTRA_BATTERY_LOW_VOLTAGE";
    public static final String EXTRA_CHARGING_IN_PROGRESS = "com.renravo.sdk.bluetooth.le.EXTRA_CHARGING_IN_PROGRESS";
    public static final String EXTRA_ERROR = "com.renravo.sdk.bluetooth.le.EXTRA_ERROR";
    public static final String EXTRA_NAME = "com.renravo.sdk.bluetooth.le.EXTRA_NAME";
    public static final String EXTRA_RSSI = "com.renravo.sdk.bluetooth.le.EXTRA_RSSI";
    /**
     * Bundle keys for workHandler messages: every message carries the device address under
     * HD_ADDRESS, and HM_CALLBACK messages also carry the state name and the RSSI.
     */
    private static final String HD_ADDRESS = "ADDRESS";
    private static final String HD_RSSI = "RSSI";
    private static final String HD_STATE = "STATE";
    /**
     * Message codes handled by makeHandler's handler; each maps to one private method, except
     * HM_GET_SLAVE_RSSI, whose branch does nothing.
     */
    private static final int HM_AUTH_AND_READ_PARAMETERS = 8;
    private static final int HM_CALLBACK = 6;
    private static final int HM_CHECK_CONNECTION = 1;
    private static final int HM_DEVICE_FOUND = 5;
    private static final int HM_GET_SLAVE_RSSI = 3;
    private static final int HM_LOAD_MAC = 2;
    private static final int HM_READ_SLAVE_MAC_ADDRESS = 4;
    private static final int HM_REMOVE_PARENT = 7;
    private static final int HM_TRY_ENABLE_NOTIFICATIONS = 9;
    /**
     * Delays in milliseconds before checkConnection runs: 500 ms after a bootloader-mode device
     * disconnects with a low status, 100000 ms (100 s) after a normal connection attempt starts in
     * initConnection.
     */
    private static final long TIME_DELAYED_CHECK_BOTTLOADER_CONNECTION = 500L;
    private static final long TIME_DELAYED_CHECK_CONNECTION = 100000L;
    public static final Integer BT_TRANSMISSION_QUIK_INTERVAL = 1;
    public static final Integer BT_TRANSMISSION_SLOW_INTERVAL = 4;
    static final UUID uartServiceUuid = UUID.fromString("6e400000-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID uartRxCharUuid = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID uartTxCharUuid = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID uartNotifyCharUuid = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID UUID_6E400004 = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID secondaryServiceUuid = UUID.fromString("49ac0000-0f4a-ca95-0849-a6670829557f");
    static final UUID secondaryCharUuid1 = UUID.fromString("49ac0001-0f4a-ca95-0849-a6670829557f");
    static final UUID secondaryCharUuid2 = UUID.fromString("49ac0002-0f4a-ca95-0849-a6670829557f");
    static final UUID secondaryCharUuid3 = UUID.fromString("49ac0003-0f4a-ca95-0849-a6670829557f");
    static final UUID UUID_49AC0004 = UUID.fromString("49ac0004-0f4a-ca95-0849-a6670829557f");
    static final UUID secondaryCharUuid5 = UUID.fromString("49ac000a-0f4a-ca95-0849-a6670829557f");
    static final UUID uartControlCharUuid = UUID.fromString("6e40000a-b5a3-f393-e0a9-e50e24dcca9e");
    // Client Characteristic Configuration descriptor
    static final UUID clientConfigDescriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	private final String  TAG_BT_CONNECTION = "BT_CONNECTION";
    public static final String ACTION_CHARACTERISTIC_CHANGED_SOURCE ="com.renravo.sdk.ACTION_CHARACTERISTIC_CHANGED_SOURCE";
    private static HDeviceDispatcher hDeviceDispatcher;
    /**
     * Delays in milliseconds for HM_TRY_ENABLE_NOTIFICATIONS: the short one follows an immediate
     * failure to enable notifications or an empty service list, the long one follows a bond
     * request or a fresh service rediscovery.
     */
    private final int NOTIFICATIONS_ENABLE_TIMER_SHORT = 2000;
    private final int NOTIFICATIONS_ENABLE_TIMER_LONG = 5000;

    /**
     * Connection states of a device; getName() is also the string that sendStateUpdateMessage puts
     * into HM_CALLBACK messages and that updateStateHDevice compares against, so a message is
     * matched only if the name did not change between sending and handling.
     */
    public enum DeviceState {
        STATE_CONNECTING("CONNECTING"),
        STATE_CONNECTED("CONNECTED"),
        STATE_DISCONNECTED("DISCONNECTED"),
        STATE_DISCOVERED("DISCOVERED"),
        STATE_SCANNING("SCANNING"),
        STATE_STOP_SCANNING("STOP_SCANNING"),
        GETTING_RSSI("GETTING_RSSI"),
        STATE_STOPPED("STATE_STOPPED");

        String displayName;

        /**
         * CONNECTED and DISCONNECTED get localized text from resources when the enum class
         * initializes; every other constant keeps its literal, so only these two names can differ
         * from the constant's own name.
         */
        DeviceState(String displayName) {
            if ("CONNECTED".equals(displayName)) {
                this.displayName = HUtils.getResourceString(R.string.core_device_logic_status_connected1);
            } else if ("DISCONNECTED".equals(displayName)) {
                this.displayName = HUtils.getResourceString(R.string.core_device_logic_status_disconnected1);
            } else this.displayName = displayName;
        }

        public String getName() {
            return displayName;
        }
    }

    /**
     * Master list of registered devices, parents and slaves alike; replaced wholesale by
     * setHDeviceList and set to null by stopAllAction.
     */
    private ArrayList<HDevice> deviceList;
    /**
     * Index from MAC address to device, rebuilt from deviceList by updateServiceLists; a device
     * added to deviceList is not found here until that rebuild runs.
     */
    private TreeMap<String, HDevice> deviceMap;
    /**
     * Maps each slave's MAC address to the parent whose slave list contains it, rebuilt together
     * with deviceMap; it stays null until the first rebuild.
     */
    private TreeMap<String, HDevice> slavesParentList;
    private Context context;
    private HDeviceScanner hDeviceScanner;
    private HBluetooth hBluetooth;
    /**
     * initConnection connects a device only when its user id equals this value, so devices of
     * other users stay in the list but are never connected.
     */
    private String mCurrentUserId = "";
    /**
     * Handler built in makeHandler; all HM_* work runs on its thread, so the state changes made
     * there happen one at a time in posting order.
     */
    private Handler workHandler;
    /**
     * Static, so it is shared by every instance and handed to each HDeviceInitProcessor that
     * readDeviceParameters creates.
     */
    private static SdkApiBridge sdkApiBridge;
    private BroadcastReceiver changeBatteryStateReceiver;
    private String mUserToken;
    public static final String ACTION_DEVICE_UPDATE_WF = "com.renravo.sdk.bluetooth.le.ACTION_UPDATE_WF";
    /**
     * Receives adapter state changes only between restartBluetoothAdapter's registration and the
     * next STATE_OFF.
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        // Adapter went off after restartBluetoothAdapter(): turn it back on
                        BluetoothAdapter.getDefaultAdapter().enable();
                        // Unregistering here limits the receiver to one off cycle; later adapter
                        // changes are no longer delivered to it.
                        context.unregisterReceiver(bluetoothStateReceiver);
                        break;
                }
            }
        }
    };
	/**
	 * Code 0 broadcasts "Can't send data", 1 broadcasts "Data from device not received", and any
	 * other code an empty error text. Code 1 is scheduled 10 s after a connection and removed by
	 * onCharacteristicIn and by a disconnect, so it fires only when the device sends nothing for
	 * 10 s.
	 */
	Handler connectionStatusHandler = new Handler(Looper.getMainLooper()){// Connection error handler.
        @Override
        public void handleMessage(Message msg) {

            String linkError = "";
            if(msg.what == 0){
                linkError = "Can't send data";
            }else if(msg.what == 1){
                linkError = "Data from device not received";
            }
            Intent statusIntent = new Intent(ACTION_CONNECTION_STATUS);
            statusIntent.putExtra(KEY_CONNECT_STATUS,linkError);
            context.sendBroadcast(statusIntent);
        }
    };

    /**
     * One callback object serves every HConnection created in initConnection, so each method first
     * identifies its device from the gatt's remote address.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        // Reports connect and disconnect of any managed device; apart from the bootloader branch,
        // status changes are posted to workHandler through sendStateUpdateMessage instead of being
        // set here.
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            Logger.d("My_scannerGATT", "onConnectionStateChange " + status + " -> " + newState);
            Logger.d("test","----------------------------------------------------------------status: "+status);
            Logger.d("test","----------------------------------------------------------------new status: "+newState);
            String address = gatt.getDevice().getAddress();
            HDevice hDev = getHDeviceByAddress(address);
            Logger.d("My_scanner", "onConnectionStateChange (" + address + ") " + status + " -> " + newState);
            // Each state change of a normal device clears the Android GATT cache through
            // refreshGatt, so services are read fresh; a bootloader-mode device keeps its cache
            // and instead has its connection counter incremented.
            if(!hDev.isBootloaderMode()){
                refreshGatt(gatt);
            }else{
                hDev.incrementBootloaderConnectionCount();
            }
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS){
                // Resetting the stored profile to -2 means trySetCurrentProfile, which skips a
                // profile equal to the stored one, sends the next requested profile after each
                // reconnect unless that profile is -2.
                hDev.setProfileInLinkLoss(-2);
                gatt.getDevice().createBond();
                // Only a normal device that is not yet bonded takes this branch: if the bond
                // request is accepted, a notification retry is queued for 5 s later when
                // notifications are still off, and STATE_CONNECTED is posted.
                if ((gatt.getDevice().getBondState() != BluetoothDevice.BOND_BONDED) && !hDev.isBootloaderMode()) {
                    Logger.d("My_scanner", "Creating BOND to " + gatt.getDevice().getAddress());
                    Log.d(TAG_BT_CONNECTION, "if (gatt.getDevice().getBondState() != BluetoothDevice.BOND_BONDED && !device.isBootloaderMode())");
                    if (gatt.getDevice().createBond()) {
                        Log.d("UPDATE_OS_PROC", "onConnectionStateChange, gatt.getDevice().createBond(), " + hDev.getMacAddress());
                        HDevice dev = deviceMap.get(gatt.getDevice().getAddress());
                        if (!dev.getHConnection().isNotificationsEnabled()) {
                            sendCommandForHandlerDelayed(dev.getMacAddress(), HM_TRY_ENABLE_NOTIFICATIONS, NOTIFICATIONS_ENABLE_TIMER_LONG);
                        }
                        sendStateUpdateMessage(gatt.getDevice().getAddress(), DeviceState.STATE_CONNECTED, Integer.MAX_VALUE);
                    }else
                        Log.d("UPDATE_OS_PROC", "onConnectionStateChange, gatt.getDevice().createBond() - not BONDED!!!!!, " + hDev.getMacAddress());

                }
                Log.d("UPDATE_OS_PROC", "onConnectionStateChange, BONDED STATE: " + gatt.getDevice().getBondState()  +"!!!! for device: " + hDev.getMacAddress());
                // discoverServices is only called for bootloader-mode devices because && stops at
                // the mode check; if that discovery request fails, the bootloader device falls
                // into the normal-device branch below.
                if (hDev.isBootloaderMode() && gatt.discoverServices()) {
                    Log.d("UPDATE_OS_PROC", "onConnectionStateChange, inBootloaderMode, " + hDev.getMacAddress());
                    Log.d("BACLUP_PROCEDURE", "7 device connected in dispatcher in bootloader");
                    hDev.setStatus(DeviceState.STATE_CONNECTED);
                    broadcastUpdate(hDev.getMacAddress(), ACTION_DEVICE_CONNECTED);
                } else {
                    Log.d(TAG_BT_CONNECTION, "onConnectionStateChange(); STATE_CONNECTED; else ; gatt.getServices().size(): "+ gatt.getServices().size());
					// Arms the 10 s no-data watchdog of connectionStatusHandler; any incoming
					// characteristic value cancels it.
					connectionStatusHandler.sendEmptyMessageDelayed(1, 10000);
                    HDevice dev = deviceMap.get(gatt.getDevice().getAddress());
                    if (!dev.getHConnection().isNotificationsEnabled()) {
                        Log.d(TAG_BT_CONNECTION, "Start Reconnect device");
                        // A false result queues HM_TRY_ENABLE_NOTIFICATIONS 2 s later; from then
                        // on enableTXNotifications keeps rescheduling itself every 5 s until
                        // onDescriptorWrite marks notifications as enabled or a disconnect removes
                        // the pending retries.
                        if (!dev.getHConnection().enableTXNotification()) {
                            // If the device does not have discovered services we need to restart Service Discovery.
                            Log.d(TAG_BT_CONNECTION, "Reconnect device with discovering");
                            sendCommandForHandlerDelayed(dev.getMacAddress(), HM_TRY_ENABLE_NOTIFICATIONS, NOTIFICATIONS_ENABLE_TIMER_SHORT);
                        }
                    }
                    // For an unbonded device this can be the second STATE_CONNECTED post for the
                    // same event; updateStateHDevice's CONNECTED branch only checks that the
                    // device has a connection, so repeats change nothing.
                    sendStateUpdateMessage(gatt.getDevice().getAddress(), DeviceState.STATE_CONNECTED, Integer.MAX_VALUE);
                }

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.d("UPDATE_OS_PROC","onConnectionStateChange, newState = BluetoothProfile.STATE_DISCONNECTED");
                // removeMessages without an object removes the pending notification retries of
                // every device, not only this one; the watchdog is cancelled so a dropped link
                // does not also report missing data.
                workHandler.removeMessages(HM_TRY_ENABLE_NOTIFICATIONS);
                connectionStatusHandler.removeMessages(1);
                sendStateUpdateMessage(gatt.getDevice().getAddress(), DeviceState.STATE_DISCONNECTED, Integer.MAX_VALUE);
                	if (status > 20){
                    // Status 133 and similar errors: queue the device for rescanning.
                    Logger.d("My_scanner", "Processing 133 and similar state...");
                    Log.d("UPDATE_OS_PROC", "onConnectionStateChange, Processing status: " + status);
                    hDeviceScanner.addDeviceToQueue(hDev);

                }else{
                    // Statuses of 20 or below queue no rescan here: a bootloader device is
                    // rechecked after 500 ms by checkConnection, which rescans it only if it is
                    // still a disconnected parent, and a normal device just gets its GATT cache
                    // refreshed. In both cases the posted STATE_DISCONNECTED lets
                    // updateStateHDevice run whenDisconnected.
                    if (hDev.isBootloaderMode()) {
                        sendCommandForHandlerDelayed(gatt.getDevice().getAddress(), HM_CHECK_CONNECTION, TIME_DELAYED_CHECK_BOTTLOADER_CONNECTION);
                    } else {
                        refreshGatt(gatt);
                    }
                }
            }
        }



        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Logger.d("My_scannerGATT", "onDescriptorRead");
            super.onDescriptorRead(gatt, descriptor, status);
        }

        // A failed descriptor write schedules one retry unless one is pending; success marks
        // notifications enabled, which stops enableTXNotifications from rescheduling, then
        // broadcasts ACTION_DEVICE_UPDATE_WF with the device address.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Logger.d("My_scannerGATT", "onDescriptorWrite");
            Log.d(TAG_BT_CONNECTION,"onDescriptorWrite, descriptor:  "+ HUtils.byteArrayToHexString(descriptor.getValue())+"; status: "+status);
            String address = gatt.getDevice().getAddress();
            HDevice dev = getHDeviceByAddress(address);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                retryEnablingNotifications(address);
                return;
            }
			dev.getHConnection().setNotificationsEnabled(true);
            Intent intent = new Intent(ACTION_DEVICE_UPDATE_WF);
            intent.putExtra(EXTRA_ADDRESS, dev.getMacAddress());
            context.sendBroadcast(intent);
            Log.d("UPDATE_OS_PROC", "onDescriptorWrite, sent broadcast ACTION_DEVICE_UPDATE_WF");
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Logger.d("My_scannerGATT", "onMtuChanged");
            super.onMtuChanged(gatt, mtu, status);
        }

        // Each RSSI reading is posted as GETTING_RSSI, which is what promotes a DISCONNECTED
        // device to CONNECTED in updateStateHDevice, and is also broadcast as ACTION_RSSI_CHANGE
        // with the raw value.
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            Logger.d("My_scannerGATT", "onReadRemoteRssi");
            Log.d("My_scanner", "RSSI: " + rssi + ". State: " + status);
            sendStateUpdateMessage(gatt.getDevice().getAddress(), DeviceState.GETTING_RSSI, rssi);
            broadcastUpdate(gatt, ACTION_RSSI_CHANGE, rssi);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            Logger.d("My_scannerGATT", "onReliableWriteCompleted");
            super.onReliableWriteCompleted(gatt, status);
        }


        // Notifications and read responses take the same onCharacteristicIn path, so both are
        // parsed as device packets.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Logger.d("My_scannerGATT", "onCharacteristicChanged");
            onCharacteristicIn(gatt, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Logger.d("My_scannerGATT", "onCharacteristicRead");
            onCharacteristicIn(gatt, characteristic);
        }

        // An empty service list schedules a notification retry; otherwise notifications are
        // enabled through the device's connection without checking the result.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Logger.d("My_scannerGATT", "onServicesDiscovered");
            Log.d(TAG_BT_CONNECTION,"onServicesDiscovered: " + gatt.getDevice().getAddress() +"; gatt.getServices().size(): " +gatt.getServices().size());
            for(BluetoothGattService bgs : gatt.getServices()){
                Log.d(TAG_BT_CONNECTION,"onServicesDiscovered, service: "+bgs.getUuid());
            }
            if (gatt.getServices().isEmpty()) {
                retryEnablingNotifications(gatt.getDevice().getAddress());
                return;
            }
            UUID serviceUuid = gatt.getServices().get(0).getUuid();
            HDevice dev = getHDeviceByAddress(gatt.getDevice().getAddress());
            dev.getHConnection().enableTXNotification();

        }

        // Every write callback, successful or not, is reported to the command queue through
        // onCharacteristicOut.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Logger.d("My_scannerGATT", "onCharacteristicWrite");
            onCharacteristicOut(gatt, characteristic, status);

        }

    };

    /**
     * Shared callback for slave MAC list commands: a READ_MAC_LIST answer that differs from the
     * local slave list, a READ_MAC_LIST error and either kind of READ_MAC_LIST timeout all post
     * HM_LOAD_MAC, which writes the local list to the parent; other command types end here.
     */
    private HCommand.HCommandCallback commandCallback = new HCommand.HCommandCallback() {
        @Override
        public void onDataReceived(HCommand hCommand) {
            switch (hCommand.getCommandType()) {
                case READ_MAC_LIST:
                    if (!equalsMacAddressList((HReadSlaveMacAddressCommand) hCommand)) {
                        sendCommandForHandler(hCommand.getHDevice().getMacAddress(), HM_LOAD_MAC);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(HCommand hCommand) {
            // onError can receive null when writeMacAddressList fails before its command object
            // exists, hence the null check here.
            if (hCommand != null && hCommand.getCommandType() == HProtoCoder.COMMAND_TYPE.READ_MAC_LIST) {
                sendCommandForHandler(hCommand.getHDevice().getMacAddress(), HM_LOAD_MAC);
            }
        }

        @Override
        public void onCallbackTimeout(HCommand hCommand) {
            if (hCommand.getCommandType() == HProtoCoder.COMMAND_TYPE.READ_MAC_LIST) {
                sendCommandForHandler(hCommand.getHDevice().getMacAddress(), HM_LOAD_MAC);
            }
        }

        @Override
        public void onCommandTimeout(HCommand hCommand) {
            if (hCommand.getCommandType() == HProtoCoder.COMMAND_TYPE.READ_MAC_LIST) {
                sendCommandForHandler(hCommand.getHDevice().getMacAddress(), HM_LOAD_MAC);
            }
        }
    };

    /**
     * Private, so getInstance(Context) is the only way in; it builds the handler on the calling
     * thread, creates the scanner and Bluetooth helpers, and registers the battery receiver that
     * stopWork unregisters.
     */
    private HDeviceDispatcher(Context context) throws HExceptionBluetooth {
        Log.d("My_s", "HDeviceDispatcher constructor run");
        this.context = context;
        deviceList = new ArrayList<>();
        deviceMap = new TreeMap<>();
        workHandler = makeHandler();
        initHDeviceScannerAndHBluetooth();
        // Copies level, charging and low-voltage flags from a battery broadcast into the matching
        // device; missing extras default to 0 and false, and an unknown or missing address is
        // ignored.
        changeBatteryStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("BUTTERY_STATE")) {
                    HDevice device = getHDeviceByAddress(intent.getStringExtra(EXTRA_ADDRESS));
                    int batteryLevel = intent.getIntExtra(EXTRA_BATTERY_LEVEL, 0);
                    boolean chargingInProgress = intent.getBooleanExtra(EXTRA_CHARGING_IN_PROGRESS, false);
                    boolean lowVoltageDetected = intent.getBooleanExtra(EXTRA_BATTERY_LOW_VOLTAGE, false);
                    if (device != null) {
                        device.setBatteryLevel(batteryLevel);
                        device.setChargingInProgress(chargingInProgress);
                        device.setLowVoltageDetected(lowVoltageDetected);
                    }
                }
            }
        };
        context.registerReceiver(changeBatteryStateReceiver, new IntentFilter("BUTTERY_STATE"));
    }

    /**
     * Masking with 0xFF maps negative bytes to 128..255, so each byte gives exactly two upper-case
     * digits: {0x0A, (byte) 0xF3} becomes "0AF3". A null array throws.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Runs from HM_CHECK_CONNECTION; it rescans only a parent that still shows STATE_DISCONNECTED,
     * so a device that connected in the meantime is left alone.
     */
    private void checkConnection(String address) {
        Logger.d("My_scanner", "Started scan device from 'checkConnected'");
        if (deviceMap.get(address) != null && deviceMap.get(address).getStatus() == DeviceState.STATE_DISCONNECTED &&
                deviceMap.get(address).isParent()) {
            startScanDevice(deviceMap.get(address));
        }
    }

    /**
     * Rebuilds the indexes and starts a connection for each parent; slaves get no connection of
     * their own here, and initConnection still filters by the current user id.
     */
    private void connectHDevice() {
        updateServiceLists();
        for (HDevice dev : deviceList) {
            if (dev.isParent()) {
                initConnection(dev);
            }
        }
    }

    /**
     * Runs on workHandler after deviceFoundCallback; an address no longer in deviceMap is ignored,
     * otherwise a new connection is built for the device.
     */
    private void deviceFound(String address) {
        Logger.d("My_scanner", "Device founded: " + address);
        if (deviceMap.get(address) == null) return;
        initConnection(deviceMap.get(address));
    }

    /**
     * Schedules a retry unless one is already pending for this device, so a failure starts no
     * second retry chain beside the one enableTXNotifications keeps going.
     */
    private void retryEnablingNotifications(String address) {
        // hasMessages matches the object by reference, which is why the address is interned here
        // exactly as sendCommandForHandlerDelayed stores it; a message from sendCommandForHandler
        // carries no object and is never matched.
        if (!workHandler.hasMessages(HM_TRY_ENABLE_NOTIFICATIONS, address.intern()))
            sendCommandForHandlerDelayed(address, HM_TRY_ENABLE_NOTIFICATIONS, NOTIFICATIONS_ENABLE_TIMER_SHORT);
    }

    /**
     * Retry step for HM_TRY_ENABLE_NOTIFICATIONS: if the device has a connection whose
     * notifications are still off, it restarts service discovery and reschedules itself 5 s later.
     * Once notifications are on, or the device or its connection is gone, the chain stops.
     */
    private void enableTXNotifications(String address){
        HDevice device = deviceMap.get(address);
        if ((device != null)&&(device.getHConnection() != null)) {
            Log.d(TAG_BT_CONNECTION, "hDevice.getHConnection(): " + device.getHConnection()+"; hDevice.getStatus().name: "+device.getStatus().getName()+"; hDevice.getState(): "+device.getStatus().getName());
        }
        if ((device != null) && (device.getHConnection() != null) && !(device.getHConnection().isNotificationsEnabled())) {
            Log.d(TAG_BT_CONNECTION,"enableTXNotifications(),  if(!hDevice.getHConnection().enableTXNotification())");
            device.getHConnection().discoverBluetoothGattServices();
            sendCommandForHandlerDelayed(device.getMacAddress(), HM_TRY_ENABLE_NOTIFICATIONS, NOTIFICATIONS_ENABLE_TIMER_LONG);
        }
    }

    /**
     * True only when both lists have the same size and every local slave MAC occurs in the read
     * list, so order does not matter: local [A, B] and read [B, A] match, while read [A, A] fails
     * on B. A null read list counts as a mismatch and leads to a rewrite.
     */
    private boolean equalsMacAddressList(HReadSlaveMacAddressCommand readCommand) {
        if (readCommand.getListMacAddress() == null)
            return false;
        if (readCommand.getHDevice().getSlaveDevices().size() == readCommand.getListMacAddress().size()) {
            for (HDevice device : readCommand.getHDevice().getSlaveDevices()) {
                if (!readCommand.getListMacAddress().contains(device.getMacAddress())) {
                    return false;
                }

            }
            return true;
        }
        return false;
    }


    /**
     * Walks a buffer of back-to-back events, taking each event's length from its first byte:
     * HD_EVT_BASE_RSSI takes all remaining bytes, HD_EVENT_WRAPPED a 7-byte header plus the length
     * of the type at offset 7, and every other type its fixed length. It stops at NUL or at a
     * length of 0 or less.
     */
    private void eventsBroadcastUpdate(String address, byte[] bytes) {
        int pos = 0;
        int currentEventSize = 0;
        while (pos < bytes.length) {
            HProtoCoder.COMMAND_TYPE currentEvent = HProtoCoder.findCommandTypeByKey(bytes[pos]);

            if (currentEvent == HProtoCoder.COMMAND_TYPE.NUL) break;
            if (currentEvent == HProtoCoder.COMMAND_TYPE.HD_EVT_BASE_RSSI) {
                currentEventSize = (bytes.length - pos);
            } else if (currentEvent == HProtoCoder.COMMAND_TYPE.HD_EVENT_WRAPPED) {
                if (7 + pos >= bytes.length) break;
                HProtoCoder.COMMAND_TYPE commandType = HProtoCoder.findCommandTypeByKey(bytes[7 + pos]);
                // For example, a wrapped event whose inner type has length 4 spans 11 bytes.
                currentEventSize = HProtoCoder.getCommandLenByType(commandType) + 7;
            } else {
                currentEventSize = HProtoCoder.getCommandLenByType(currentEvent);
            }
            if (currentEventSize <= 0) break;
            // Arrays.copyOfRange pads with zeros when the event runs past the end of the buffer,
            // so a truncated last event still reaches HEventFactory, and pos then passes the end,
            // which ends the loop.
            ArrayList<Intent> intentList = HEventFactory.getIntents(currentEvent, address, Arrays.copyOfRange(bytes, pos, pos + currentEventSize), this);
            if (intentList != null) {
                for (Intent intent : intentList) {
                    broadcastIntent(intent);
                }
            }
            pos += currentEventSize;
        }
    }


    /**
     * Routes one packet: a connection in bootloader mode passes every packet to
     * onCommandBootloaderAnswer whatever its first byte; otherwise the first byte selects fragment
     * handling, a command answer for the command queue, or an event broadcast. The packet must
     * hold at least one byte.
     */
    private void executeOneOperation(byte[] data, String mac) {
        byte firstByte = data[0];
		HDevice hDevice = getHDeviceByAddress(mac);
        if((hDevice!=null)&&(hDevice.getHConnection()!=null) && hDevice.getHConnection().isBootloaderMode()){
            HProtoCoder.COMMAND_TYPE commandType = HProtoCoder.COMMAND_TYPE.BOOTLOADER_COMMAND;
            hDevice.getHConnection().getCommandsQueue().onCommandBootloaderAnswer(data);
        }else {
            HProtoCoder.COMMAND_TYPE commandType = HProtoCoder.findCommandTypeByKey(firstByte);

            switch (commandType) {
                case NUL:
                    return;
                case FRAGMENTED_RESPONSE:
                    Logger.d("My_log", "FRAGMENTED_RESPONCE");
                    HDevice hDevice2 = getHDeviceByAddress(mac);
                    if((hDevice2 != null)&&
                            (hDevice2.getHConnection()!=null)){
                        hDevice2.getHConnection().getCommandsQueue().onFragmentAnswer(data);
                    }
                    return;
                case FRAGMENTED_COMMAND:
                    HDevice hDevice3 = getHDeviceByAddress(mac);
                    if (hDevice3 == null || data.length < 2) {
                        return;
                    }
                    // A second byte of 0 marks the first fragment, so any partial message left
                    // from before is dropped.
                    if (data[1] == 0) {
                        hDevice3.setLastFragmentCommand(null);
                    }

                    // Payload after the two header bytes is appended to a buffer kept on the
                    // device, so fragments of different devices never mix; when the first byte
                    // flags the last fragment, the buffer is handed over as one answer and
                    // cleared. Example: [h, 0, 1, 2] followed by a last fragment [h', 1, 3] yields
                    // the answer {1, 2, 3}.
                    boolean isLast = HCommand.isLastPackageInFragment(data[0]);
                    Byte[] fragmentData;
                    fragmentData = new Byte[data.length - 2];
                    System.arraycopy(toObjects(data), 2, fragmentData, 0, fragmentData.length);

                    List<Byte> lastCommandData = hDevice3.getLastFragmentCommand();
                    if (lastCommandData==null){
                        lastCommandData = new ArrayList<>();
                        hDevice3.setLastFragmentCommand(lastCommandData); }

                    lastCommandData.addAll(Arrays.asList(fragmentData));
                    if (isLast) {
                        Byte[] resCommand = new Byte[lastCommandData.size()];
                        lastCommandData.toArray(resCommand);
                        hDevice3.setLastFragmentCommand(null);
                        if((hDevice3 != null)&&
                                (hDevice3.getHConnection()!=null)){
                            hDevice3.getHConnection().getCommandsQueue().
                                    onCommandAnswer(toPrimitiveBytes(resCommand));
                        }
                    }
                    return;
            }
            // Any type that is not a command is treated as one or more back-to-back events.
            if (commandType.isCommand()) {
                HDevice hDevice2 = getHDeviceByAddress(mac);
                if((hDevice2!=null)&&
                        (hDevice2.getHConnection()!=null)){
                    hDevice2.getHConnection().getCommandsQueue().onCommandAnswer(data);
                }
            } else
                // events
                eventsBroadcastUpdate(mac,data);
        }
    }
    /**
     * Copies countOfCommand bytes starting at pos; the caller must ensure pos + countOfCommand
     * does not exceed the array length.
     */
    private byte[] filterPackage(byte[] packagesBytes, int countOfCommand, int pos) {
        byte[] mBufArray = new byte[countOfCommand];
        for (int i = 0; i < countOfCommand; i++) {
            mBufArray[i] = packagesBytes[pos + i];
        }
        return mBufArray;
    }


    /**
     * Returns the first parent whose id equals the slave's parent id, or null when none matches.
     */
    private HDevice findParent(ArrayList<HDevice> list, HDevice slave) {
        for (HDevice dev : list) {
            if (dev.isParent() && dev.getId() == slave.getParentId()) {
                return dev;
            }

        }
        return null;
    }

    /**
     * Returns null until getInstance(Context) has created the instance.
     */
    public static HDeviceDispatcher getInstance() {
        return hDeviceDispatcher;
    }

    /**
     * Creates the instance on the first call and keeps that first context; later calls return the
     * same object and ignore their context. A Bluetooth setup failure in the constructor
     * propagates and leaves the instance unset.
     */
    public static HDeviceDispatcher getInstance(Context context) throws HExceptionBluetooth {
        if (hDeviceDispatcher == null) {
            hDeviceDispatcher = new HDeviceDispatcher(context);
        }
        return hDeviceDispatcher;
    }

    /**
     * With a null parent every non-parent device is returned; otherwise only non-parents whose
     * parent id equals the parent's id. Parents are never included, and list order is kept.
     */
    public static ArrayList<HDevice> getSlaveDevices(ArrayList<HDevice> list, HDevice parentDevice) {
        ArrayList<HDevice> slaveDeviceList = new ArrayList<>();
        for (HDevice device : list) {

            if (!device.isParent()) {
                if (parentDevice == null) {
                    slaveDeviceList.add(device);
                } else if (parentDevice.getId() == device.getParentId()) {
                    slaveDeviceList.add(device);
                }
            }
        }
        return slaveDeviceList;
    }

    /**
     * MACs in the same order as the slave list, used as the payload of the write command.
     */
    private ArrayList<String> getSlavesMacAddress(ArrayList<HDevice> list) {
        ArrayList<String> result = new ArrayList<>();
        for (HDevice dev : list) {
            result.add(dev.getMacAddress());
        }
        return result;

    }


    private boolean hasConnection(HDevice hDevice) {
        return hDevice != null && hDevice.getHConnection() != null;
    }


	/**
	 * Builds a fresh HConnection with the shared GATT callback and attaches it to the device even
	 * when Bluetooth is off; only with Bluetooth on does it broadcast ACTION_GATT_CONNECTED,
	 * schedule the connect and, for normal devices, arm the 100 s checkConnection. A device of
	 * another user gets nothing.
	 */
	private void initConnection(HDevice hDevice) {
        Logger.d("My_scanner", "Init connection to: " + hDevice.getMacAddress());
        if (mCurrentUserId.equals(hDevice.getUserId())){
            HConnection hConnection = new HConnection(context, hBluetooth, mGattCallback,
                    hDevice.getMacAddress(), hDevice.buildConnectionParameter());
            hConnection.setBootloaderMode(hDevice.isBootloaderMode());
            hDevice.setHConnection(hConnection);
            if (hBluetooth.isBluetoothEnable()) {
                broadcastUpdate(hConnection.getMacAddress(), ACTION_GATT_CONNECTED);
                hConnection.scheduleConnect();

                if (!hDevice.isBootloaderMode()) {
                    sendCommandForHandlerDelayed(hConnection.getMacAddress(), HM_CHECK_CONNECTION, TIME_DELAYED_CHECK_CONNECTION);
                }

            } else {
                broadcastUpdate(hConnection.getMacAddress(), ACTION_GATT_DISCONNECTED);
            }
        }

    }

    /**
     * Called from the constructor and from resumeWork, so each resume goes through both helpers'
     * makeInstance again; the scanner is given this dispatcher as its back reference.
     */
    private void initHDeviceScannerAndHBluetooth() throws HExceptionBluetooth {
        Logger.d("My_scanner", "DISPATCHER: init HDeviceScanner And HBluetooth");
        hDeviceScanner = HDeviceScanner.makeInstance(context);
        hDeviceScanner.setDeviceDispatcher(this);
        hBluetooth = HBluetooth.makeInstance(context);
    }

    /**
     * Filter for receivers of device updates. It does not include ACTION_DEVICE_UPDATE_WF, the
     * link-loss alarm actions, ACTION_DEVICE_SWITCHED_BOND or ACTION_CONNECTION_STATUS, so
     * receivers of those need their own filters.
     */
    public static IntentFilter makeHDeviceUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HDeviceDispatcher.ACTION_DEVICE_CONNECTED);
        intentFilter.addAction(HDeviceDispatcher.ACTION_DEVICE_AUTHORIZED);
        intentFilter.addAction(HDeviceDispatcher.ACTION_DEVICE_CONNECTING);
        intentFilter.addAction(HDeviceDispatcher.ACTION_DEVICE_SCANNING);
        intentFilter.addAction(HDeviceDispatcher.ACTION_DEVICE_DISCONNECTED);
        intentFilter.addAction(HDeviceDispatcher.ACTION_DEVICE_DISCOVERED);
        intentFilter.addAction(HDeviceDispatcher.ACTION_RSSI_CHANGE);
        intentFilter.addAction(HDeviceDispatcher.ACTION_RSSI_CHANGE_DEVICE);
        intentFilter.addAction(HDeviceDispatcher.ACTION_GATT_CONNECTED);
        intentFilter.addAction(HDeviceDispatcher.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(HDeviceDispatcher.ACTION_ERROR);
        intentFilter.addAction(HDeviceDispatcher.ERR_DEVICE_DOES_NOT_SUPPORT_UART);
        intentFilter.addAction(HDeviceDispatcher.ACTION_LOG_CHANGED);
        intentFilter.addAction(HDeviceDispatcher.ACTION_DEVICELIST_CHANGED);
        intentFilter.addAction(HDeviceDispatcher.ACTION_CHANGE_DEVICES_PARAMETERS);
        intentFilter.addAction(HDeviceDispatcher.ACTION_CHANGE_WRISTBAND_STATE);
        intentFilter.addAction("BUTTON_PRESSED");
        return intentFilter;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dispatcher, so
     * getInstance(Context) must first run on a thread with a Looper; Android throws otherwise.
     */
    private Handler makeHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == HM_CHECK_CONNECTION) {
                    checkConnection(msg.getData().getString(HD_ADDRESS));
                } else if (msg.what == HM_LOAD_MAC) {
                    writeMacAddressList(msg.getData().getString(HD_ADDRESS), commandCallback);
                } else if (msg.what == HM_GET_SLAVE_RSSI) {
                    // reserved
                } else if (msg.what == HM_READ_SLAVE_MAC_ADDRESS) {
                    readSlaveMacAddress(msg.getData().getString(HD_ADDRESS));
                } else if (msg.what == HM_DEVICE_FOUND) {
                    deviceFound(msg.getData().getString(HD_ADDRESS));
                } else if (msg.what == HM_CALLBACK) {
                    updateStateHDevice(msg.getData().getString(HD_ADDRESS), msg.getData().getString(HD_STATE), msg.getData().getInt(HD_RSSI, Integer.MAX_VALUE));
                } else if (msg.what == HM_REMOVE_PARENT) {
                    processRemoveParent(msg.getData().getString(HD_ADDRESS));
                } else if (msg.what == HM_AUTH_AND_READ_PARAMETERS) {
                    readDeviceParameters(msg.getData().getString(HD_ADDRESS));
                } else if (msg.what == HM_TRY_ENABLE_NOTIFICATIONS) {
                   enableTXNotifications(msg.getData().getString(HD_ADDRESS));
                }
            }
        };
    }

	/**
	 * Handles every incoming value in a fixed order: cancel the no-data watchdog, broadcast the
	 * raw bytes, return on an empty value, raise link-loss and bond-switch broadcasts, then parse.
	 * Values longer than 3 bytes starting with LINK_LOSS, battery state or base RSSI may hold
	 * several packets and are split by processPackage; everything else is handled as one packet.
	 */
	private void onCharacteristicIn(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		connectionStatusHandler.removeMessages(1);
        String mac = gatt.getDevice().getAddress();
        byte[] data = characteristic.getValue();
		Logger.d("Val_log","char in "+Arrays.toString(data));
        Logger.d("Val_log","char in "+bytesToHex(data));
        Intent listeningIntent = new Intent(ACTION_DEVICE_COMMAND_IN);
        listeningIntent.putExtra(EXTRA_ADDRESS, gatt.getDevice().getAddress());
        listeningIntent.putExtra(COMMAND_IN, data);
        context.sendBroadcast(listeningIntent);
        if(data.length == 0) return;

        // A LINK_LOSS value with second byte 1 starts the alarm and 2 stops it; other second bytes
        // raise no alarm, and in every case the value is still parsed below.
        if(data[0] == HProtoCoder.COMMAND_TYPE.LINK_LOSS.getCommandAsByte() && data.length > 1) {
            Log.d("THEFT_ALARM","command 75 come in");
            if(data[1] == 0x01){
                Intent alarmStartIntent = new Intent(ACTION_LINK_LOSS_ALARM_START);
                alarmStartIntent.putExtra(EXTRA_ADDRESS,gatt.getDevice().getAddress());
                alarmStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.sendBroadcast(alarmStartIntent);
                Log.d("THEFT_ALARM","command 7501 come in");
            }else if(data[1] == 0x02){
                Intent alarmStopIntent = new Intent(ACTION_LINK_LOSS_ALARM_STOP);
                alarmStopIntent.putExtra(EXTRA_ADDRESS,gatt.getDevice().getAddress());
                alarmStopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.sendBroadcast(alarmStopIntent);
                Log.d("THEFT_ALARM","command 7502 come in");
            }
        }

        if(data[0] == HProtoCoder.COMMAND_TYPE.SWITCH_BOND.getCommandAsByte()){
            Intent switchBondIntent = new Intent(ACTION_DEVICE_SWITCHED_BOND);
            switchBondIntent.putExtra(EXTRA_ADDRESS,gatt.getDevice().getAddress());
            switchBondIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.sendBroadcast(switchBondIntent);
            Log.d("THEFT_ALARM","command 76 come in (SWITCH_BOND)");
        }
        if (data.length>3) {
            if (data[0] == HProtoCoder.COMMAND_TYPE.LINK_LOSS.getCommandAsByte() || data[0] == HProtoCoder.COMMAND_TYPE.HD_EVT_BATTERY_STATE.getCommandAsByte() ||
                    data[0] == HProtoCoder.COMMAND_TYPE.HD_EVT_BASE_RSSI.getCommandAsByte()) {
                processPackage(data, mac);
            } else {
                executeOneOperation(data, mac);
            }
        }  else {
            executeOneOperation(data, mac);
        }
	}



   /**
    * Reports each completed write to the device's command queue through onPacketSent, whatever the
    * status; an unknown device or one without a connection is ignored.
    */
   private void onCharacteristicOut(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
									  int status) {
        byte[] data = characteristic.getValue();

        String mac = gatt.getDevice().getAddress();
        final HDevice hDev = getHDeviceByAddress(mac);
	    Logger.d("Val_log", "char out  " + Arrays.toString(data) + "\t" + mac);
        Logger.d("Val_log","char out  "+bytesToHex(data));
		if ((hDev != null) && (hDev.getHConnection() != null)) {
			hDev.getHConnection().getCommandsQueue().onPacketSent();
		}
	}

	/**
	 * Splits a buffer of back-to-back packets. A HD_EVENT_WRAPPED packet takes the rest of the
	 * buffer: bytes 1 to 6 give the slave MAC, upper-cased, and the bytes after the 7-byte header
	 * are processed again under that MAC, so a 12-byte wrapped buffer passes 5 bytes on. Any other
	 * packet uses its fixed length, and the loop stops at an unknown or zero length or at a packet
	 * running past the end.
	 */
	private void processPackage(byte[] data, String mac) {
        int size = 0;
        int pos = 0;
        while (pos < data.length) {
            HProtoCoder.COMMAND_TYPE currentEvent = HProtoCoder.findCommandTypeByKey(data[pos]);
            if (currentEvent == HProtoCoder.COMMAND_TYPE.HD_EVENT_WRAPPED) {
                size = data.length - pos;
                if (size < 7) break;
                byte[] mBufArray = filterPackage(data, size, pos);
                final String macSlave = HProtoCoder.parseMacFromByte(mBufArray, 1, 6).toUpperCase();
                // Reassigning data is what ends the loop after the recursion: pos plus the wrapped
                // size always exceeds the shorter inner buffer.
                data = new byte[size - 7];
                for (int i = 0; i < data.length; i++) {
                    data[i] = mBufArray[i + 7];
                }
                processPackage(data, macSlave);
            } else {
                size = HProtoCoder.getCommandLenByType(currentEvent);
                if (size <= 0 || size > data.length - pos) break;
                byte[] mBufArray = filterPackage(data, size, pos);
                executeOneOperation(mBufArray, mac);
            }
            pos += size;
        }
    }



	/**
	 * A parent with slaves is removed only after the device is told its slave list is now empty:
	 * the write's answer, error or command timeout triggers removeParent, while a callback timeout
	 * does nothing. A parent without slaves is removed at once; an unknown address is ignored.
	 */
	private void processRemoveParent(String address) {
        final HDevice hDevice = deviceMap.get(address);
        if (hDevice != null) {
            if (!hDevice.hasSlaveDevices()) {
                removeParent(hDevice);
            } else {
                hDevice.setOrderSlaveDevices(new ArrayList<HDevice>());
                writeMacAddressList(hDevice, new HCommand.HCommandCallback() {
                    @Override
                    public void onDataReceived(HCommand command) {
                        removeParent(hDevice);
                    }

                    @Override
                    public void onError(HCommand command) {
                        removeParent(hDevice);
                    }

                    @Override
                    public void onCallbackTimeout(HCommand command) {

                    }

                    @Override
                    public void onCommandTimeout(HCommand command) {
                        removeParent(hDevice);
                    }
                });
            }
        }
    }

	/**
	 * Creates an HDeviceInitProcessor for the device and passes it the static bridge; unknown
	 * addresses are skipped as well.
	 */
	private void readDeviceParameters(String address) {
		HDevice device=getHDeviceByAddress(address);
        //Not for bootloader
        if (device!=null && !device.isBootloaderMode())
			new HDeviceInitProcessor(device, this).setSdkApiBridge(sdkApiBridge);
	}

	/**
	 * Queues a MAC list read with a 5 s timeout, on parents only; commandCallback then compares
	 * the answer with the local list. Queuing failures are printed and end the chain.
	 */
	private void readSlaveMacAddress(String address) {
        HDevice hDevice = deviceMap.get(address);
        if (hDevice == null || !hDevice.isParent()) return;
        try {
            hDevice.addCommand(new HReadSlaveMacAddressCommand(hDevice, 5000L,
                    commandCallback));
        } catch (HExceptionProtoCoder hExceptionProtoCoder) {
            hExceptionProtoCoder.printStackTrace();
        } catch (HException e) {
            e.printStackTrace();
        }
    }
	/**
	 * Only CONNECTED and DISCONNECTED are localized, so only these two names are reloaded, here
	 * from the given context's resources.
	 */
	public static void refreshDeviceStateEnum(Context context) {
		DeviceState.STATE_CONNECTED.displayName = context.getResources().getString(R.string.core_device_logic_status_connected1);
		DeviceState.STATE_DISCONNECTED.displayName = context.getResources().getString(R.string.core_device_logic_status_disconnected1);
	}

	/**
	 * Calls BluetoothGatt's non-public refresh() by reflection to clear the cached services; if
	 * the method is missing or the call fails, the exception is printed and nothing else happens.
	 */
	private static void refreshGatt(BluetoothGatt gatt) {
        try {
            Method refresh = gatt.getClass().getMethod("refresh", (Class<?>[]) null);
            refresh.invoke(gatt, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnects, removes the device from deviceList, rebuilds the indexes so lookups no longer
     * find it, then broadcasts ACTION_DEVICELIST_CHANGED with its address.
     */
    private void removeParent(HDevice hDevice) {
        resetAllParametrs(hDevice);
        deviceList.remove(hDevice);
        updateServiceLists();
        broadcastUpdate(hDevice.getMacAddress(), ACTION_DEVICELIST_CHANGED);
    }

    private void removeParent(String macAddressParent) {
        removeParent(deviceMap.get(macAddressParent));
    }

    /**
     * Stops and detaches the connection and broadcasts ACTION_DEVICE_DISCONNECTED only if there
     * was a connection; the device's status field is not changed.
     */
    private void resetAllParametrs(HDevice hDevice) {
        if (hDevice.getHConnection() != null) {
            hDevice.getHConnection().stopAllAction();
            hDevice.setHConnection(null);
            broadcastUpdate(hDevice.getMacAddress(), ACTION_DEVICE_DISCONNECTED);
        }
    }

    /**
     * Registers the receiver before disabling so the STATE_OFF broadcast cannot be missed; the
     * receiver then enables the adapter again. A disabled adapter is left alone.
     */
    private void restartBluetoothAdapter() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter.isEnabled()) {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(bluetoothStateReceiver, filter);
            bluetoothAdapter.disable();
        }
    }

    /**
     * 0 is taken as no reading and gives 0%; from -100 dBm down it is 0%, from -50 dBm up 100%,
     * and linear in between: -75 gives 2 × 25 = 50%, -60 gives 80%.
     */
    private static int rssiDbToPercent(float rssi) {
        if (rssi == 0.0) {
            return 0;
        }
        if (rssi <= -100.0f) {
            return 0;
        }
        if (rssi >= -50.0f) {
            return 100;
        }
        return (int) (2.0f * (100.0f + rssi));
    }

    /**
     * Posts an immediate message with the address in the Bundle; unlike the delayed variant it
     * sets no message object, so retryEnablingNotifications cannot see it.
     */
    private void sendCommandForHandler(String address, int command) {
        Bundle bundle = new Bundle();
        bundle.putString(HD_ADDRESS, address);
        Message msg = new Message();
        msg.what = command;
        msg.setData(bundle);
        workHandler.sendMessage(msg);
    }

    /**
     * Negative delays are dropped silently; a delay of 0 posts at once.
     */
    private void sendCommandForHandlerDelayed(String address, int command, long millis) {
        if (millis < 0) return;
        Bundle bundle = new Bundle();
        bundle.putString(HD_ADDRESS, address);
        Message msg = new Message();
        msg.what = command;
        msg.setData(bundle);
        // The interned address lets a retry already pending for this device be found.
        msg.obj = address == null ? null : address.intern();
        workHandler.sendMessageDelayed(msg, millis);
    }

    public static void setSdkApiBridge(SdkApiBridge sdkApiBridge) {
        HDeviceDispatcher.sdkApiBridge = sdkApiBridge;
    }

    /**
     * Drops any existing connection before queueing the device with the scanner, so the next
     * connection must be built anew, as initConnection does.
     */
    private void startScanDevice(HDevice hDevice) {
        Logger.d("My_scanner", "Adding device to QUEUE: " + hDevice.getMacAddress());
        if (hDevice != null) {
            if (hDevice.getHConnection() != null) {
                hDevice.getHConnection().stopAllAction();
                hDevice.setHConnection(null);
            }
            hDeviceScanner.addDeviceToQueue(hDevice);
        }
    }

    /**
     * Marks the parent and each of its slaves disconnected, broadcasting only where the status
     * actually changes, and sends every slave an RSSI of 0.
     */
    private void stopSlave(HDevice hDevice) {
        Logger.d("My_scanner", "stop slave");
        updateSlaveState(hDevice, 0);
        ArrayList<HDevice> slaveList = getSlaveDevices(hDevice);
        for (HDevice slaveDevice : slaveList) {
            Intent intent = new Intent(ACTION_RSSI_CHANGE_DEVICE);
            intent.putExtra(EXTRA_ADDRESS, slaveDevice.getMacAddress());
            intent.putExtra(EXTRA_RSSI, 0);
            broadcastIntent(intent);
            updateSlaveState(slaveDevice, 0);
        }
    }
    /**
     * Boxes the bytes so they can be appended to the List<Byte> fragment buffer.
     */
    private Byte[] toObjects(byte[] bytesPrim) {
        Byte[] bytes = new Byte[bytesPrim.length];

        int i = 0;
        for (byte b : bytesPrim) bytes[i++] = b;
        return bytes;
    }

	/**
	 * Replaces both indexes with new maps built from deviceList and resets each parent's slave
	 * order to its slaves' order in deviceList, which overrides any order set earlier with
	 * setOrderSlaveDevices. With duplicate MACs the later device wins in deviceMap.
	 */
	private void updateServiceLists() {
        slavesParentList = new TreeMap<>();
        deviceMap = new TreeMap<>();
        for (HDevice dev : deviceList) {
            deviceMap.put(dev.getMacAddress(), dev);

            if (dev.isParent()) {
                dev.setOrderSlaveDevices(getSlaveDevices(dev));
                for (HDevice slave : dev.getSlaveDevices()) {
                    slavesParentList.put(slave.getMacAddress(), dev);
                }
            }
        }
    }

    /**
     * HM_CALLBACK handler: maps the state name to an action, acting only on devices that exist and
     * have a connection. STATE_DISCOVERED starts RSSI reading for a normal device, STATE_SCANNING
     * marks it disconnected, and STATE_STOPPED tears the connection down without a broadcast.
     */
    private void updateStateHDevice(String address, String state, Integer rssi) {
        if (address == null || address.isEmpty()) return;
        HDevice hDevice = deviceMap.get(address);
        if (state.equals(DeviceState.STATE_CONNECTED.getName())) {
            if (!hasConnection(hDevice)) return;
        } else if (state.equals(DeviceState.STATE_DISCOVERED.getName())) { // Some services were discoverd
            Log.d("Bluetooth_fix","updateStateHDevice, STATE_DISCOVERED: "+address);
            if (hasConnection(hDevice)) {
                broadcastUpdate(hDevice.getMacAddress(), ACTION_DEVICE_DISCOVERED);
                if(!hDevice.isBootloaderMode()) hDevice.getHConnection().startReadRemoteRssi(); // Now we start reading RSSI
            }
        } else if (state.equals(DeviceState.STATE_STOP_SCANNING.getName())) {
            // pass
        } else if (state.equals(DeviceState.STATE_DISCONNECTED.getName())) {
            if (hasConnection(hDevice)) {
                whenDisconnected(hDevice);
            }
        } else if (state.equals(DeviceState.STATE_SCANNING.getName())) {
            if (hasConnection(hDevice)) {
                hDevice.setStatus(DeviceState.STATE_DISCONNECTED);
                broadcastUpdate(hDevice.getMacAddress(), ACTION_DEVICE_SCANNING);
            }
        } else if (state.equals(DeviceState.GETTING_RSSI.getName())) {
            if (hasConnection(hDevice)) {
                // Integer.MAX_VALUE means no reading; a real reading promotes a disconnected
                // normal device and starts parameter reading, while no reading on a CONNECTED
                // device counts as a lost link.
                if (hDevice.getStatus() == DeviceState.STATE_DISCONNECTED && rssi != Integer.MAX_VALUE && !hDevice.isBootloaderMode()) {
                    hDevice.setStatus(DeviceState.STATE_CONNECTED);
                    sendCommandForHandler(hDevice.getMacAddress(), HM_AUTH_AND_READ_PARAMETERS);
					broadcastUpdate(hDevice.getMacAddress(), ACTION_DEVICE_CONNECTED);
                    Log.d(TAG_BT_CONNECTION,"broadcastUpdate(hDevice.getMacAddress(), ACTION_DEVICE_CONNECTED);");
                }else if (hDevice.getStatus() == DeviceState.STATE_CONNECTED && rssi == Integer.MAX_VALUE) {
                    whenDisconnected(hDevice);
                }
            }
        } else if(state.equals(DeviceState.STATE_STOPPED.getName())){
            if (hasConnection(hDevice)) {
                hDevice.getHConnection().stopAllAction();
                hDevice.setHConnection(null);
            }
        }
    }

	/**
	 * Full disconnect handling for a device not yet marked disconnected: clearing the notification
	 * flag makes the next connection set notifications up again, then a wristband-remove event is
	 * synthesized, slaves are marked disconnected and the device is queued for rescan.
	 */
	private void whenDisconnected(HDevice device) {
        if(device.getStatus() == DeviceState.STATE_DISCONNECTED){
            // Already marked as disconnected: only repeat the broadcast.
            Logger.d("My_scanner", "whenDisconected is actually state==STATE_DISCONNECTED");
            broadcastUpdate(device.getMacAddress(), ACTION_DEVICE_DISCONNECTED);
        }
        else {
            device.getHConnection().setNotificationsEnabled(false);
            device.setStatus(DeviceState.STATE_DISCONNECTED);
            broadcastUpdate(device.getMacAddress(), ACTION_DEVICE_DISCONNECTED);
            // Three-byte HD_EVT_WRISTBAND_REMOVE packet followed by two NUL bytes, fed to
            // HEventFactory as if the device had sent it.
            byte[] bytes = {HProtoCoder.COMMAND_TYPE.HD_EVT_WRISTBAND_REMOVE.getCommandAsByte(),
                    HProtoCoder.COMMAND_TYPE.NUL.getCommandAsByte(),
                    HProtoCoder.COMMAND_TYPE.NUL.getCommandAsByte()};
            ArrayList<Intent> intentList = HEventFactory.getIntents(HProtoCoder.COMMAND_TYPE.HD_EVT_WRISTBAND_REMOVE,
                    device.getMacAddress(), bytes, this);

            if (intentList != null) {
                for (Intent intent : intentList) {
                    broadcastIntent(intent);
                }
            }
            Logger.d("My_scanner", "stop slave from HDeviceDispatcher.whenDisconnected");
            stopSlave(device);
            Logger.d("My_scanner", "Started scan device from 'whenDisconnected'");
            startScanDevice(device);
        }
    }


	/**
	 * Writes the parent's current slave MAC list with a 5 s timeout. If building or queuing the
	 * command throws, onError gets the command built so far, which is null when the constructor
	 * threw, so every callback passed here must accept null.
	 */
	private void writeMacAddressList(HDevice hDevice, HCommand.HCommandCallback commandCallback) {
        HWriteSlaveMacAddressCommand command = null;
        try {
            command = new HWriteSlaveMacAddressCommand(hDevice, 5000L, commandCallback,
                    getSlavesMacAddress(hDevice.getSlaveDevices()));
            hDevice.addCommand(command);
        } catch (HExceptionProtoCoder e) {
            commandCallback.onError(command);
        } catch (HException e) {
            commandCallback.onError(command);
        }
    }

	/**
	 * Handler-side entry for HM_LOAD_MAC; a null, empty or unknown address does nothing.
	 */
	private void writeMacAddressList(String macAddress, HCommand.HCommandCallback commandCallback) {
        if (macAddress == null || macAddress.isEmpty()) return;
        HDevice hDevice = deviceMap.get(macAddress);
        if (hDevice == null) return;
        writeMacAddressList(hDevice, commandCallback);
    }

	/**
	 * Skips null intents; every Intent from HEventFactory passes through here.
	 */
	void broadcastIntent(Intent intent){
		if (intent != null) {
            context.sendBroadcast(intent);
		}

	}

    /**
     * Broadcasts an action with the gatt's address and an RSSI extra; used here for
     * ACTION_RSSI_CHANGE.
     */
    public void broadcastUpdate(final BluetoothGatt gatt, final String action, int rssi) {
        final Intent intent = new Intent(action);
        intent.putExtra(EXTRA_ADDRESS, gatt.getDevice().getAddress());
        intent.putExtra(EXTRA_RSSI, rssi);
        context.sendBroadcast(intent);
    }

    public void broadcastUpdate(String address, String action) {
        final Intent intent = new Intent(action);
        intent.putExtra(EXTRA_ADDRESS, address);
        context.sendBroadcast(intent);
    }
	/**
	 * connectionState 0 means disconnected and any other value connected; a broadcast is sent only
	 * when the status actually changes, so repeated calls stay quiet.
	 */
	protected void updateSlaveState(HDevice hDevice, int connectionState) {
        Log.d("My_scanner","OCT > Update slave status!!");
		if (connectionState == 0) {
			if (hDevice.getStatus() != DeviceState.STATE_DISCONNECTED) {
                hDevice.setStatus(DeviceState.STATE_DISCONNECTED);
				broadcastUpdate(hDevice.getMacAddress(), ACTION_DEVICE_DISCONNECTED);
			}
		} else {
			if (hDevice.getStatus() != DeviceState.STATE_CONNECTED) {
                hDevice.setStatus(DeviceState.STATE_CONNECTED);
				broadcastUpdate(hDevice.getMacAddress(), ACTION_DEVICE_CONNECTED);
			}
		}
    }

    /**
     * Adds only the first device of updateDeviceList that deviceList does not already contain by
     * equals, then stops. A parent is connected at once; a slave takes its parent's slave order
     * from updateDeviceList, triggers a MAC list write and shares the parent's HConnection. A
     * slave whose parent is not registered is added but gets no connection.
     */
    public void addHDevice(ArrayList<HDevice> updateDeviceList) {
        for (HDevice hDevice : updateDeviceList) {
            if (!deviceList.contains(hDevice)) {
                deviceList.add(hDevice);
				updateServiceLists();
                if (hDevice.isParent()) {
                    initConnection(hDevice);
                } else {
                    HDevice master = findParent(deviceList, hDevice);
                    if (master != null) {
                        master.setOrderSlaveDevices(getSlaveDevices(updateDeviceList, master));
                        sendCommandForHandler(master.getMacAddress(), HM_LOAD_MAC);
                        hDevice.setHConnection(master.getHConnection());
                    }
                }
                break;
            }
        }
    }

    /**
     * Main route of GATT and scanner events into updateStateHDevice on workHandler's thread;
     * Integer.MAX_VALUE as rssi means no reading.
     */
    void sendStateUpdateMessage(String address, DeviceState state, Integer rssi) {
        Bundle bundle = new Bundle();
        bundle.putString(HD_ADDRESS, address);
        bundle.putString(HD_STATE, state.getName());
        bundle.putInt(HD_RSSI, rssi);
        Message msg = new Message();
        msg.what = HM_CALLBACK;
        msg.setData(bundle);
        workHandler.sendMessage(msg);
    }

    // Cast object
    byte[] toPrimitiveBytes(Byte[] bytes) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) result[i] = bytes[i];
        return result;
    }

    /**
     * Moves the found-device event onto workHandler's thread before deviceFound runs.
     */
    public void deviceFoundCallback(String address) {
        sendCommandForHandler(address, HM_DEVICE_FOUND);
    }
    public Context getContext() {
        return context;
    }
    /**
     * Returns null after stopAllAction has cleared the map and for any address not registered.
     */
    public HDevice getHDeviceByAddress(String address) {
        if (deviceMap == null) return null;
        try {
            return deviceMap.get(address);
        } catch (NullPointerException e) {
            // TreeMap rejects a null key
            return null;
        }
    }
    public HDeviceInitProcessor getHDeviceInitProcessor(HDevice hDevice){
        return new HDeviceInitProcessor(hDevice, this);
    }
    /**
     * Returns the live list itself, so changes made through it bypass the index rebuild in
     * updateServiceLists.
     */
    public ArrayList<HDevice> getHDeviceList() {
        return deviceList;
    }
    public HDevice getMasterForSlaveByMAC(HDevice slaveDeviceToCheck){
        if(slaveDeviceToCheck != null)
            return getMasterForSlaveByMAC(slaveDeviceToCheck.getMacAddress());
        return null;
    }

    /**
     * Reads the slave-to-parent index as of the last updateServiceLists; null for a MAC not in it.
     */
    public HDevice getMasterForSlaveByMAC(String macAddressOfSlaveDeviceToCheck){
        return slavesParentList.get(macAddressOfSlaveDeviceToCheck);
    }

    /**
     * Builds a new list of parents on each call, read through the static instance; an empty or
     * null device list gives an empty result.
     */
    public ArrayList<HDevice> getParentHDeviceList() {
        ArrayList<HDevice> parentList = new ArrayList<>();
        if ((hDeviceDispatcher.getHDeviceList() != null)&&(!hDeviceDispatcher.getHDeviceList().isEmpty())) {
            for (HDevice dev : hDeviceDispatcher.getHDeviceList()) {
                if (dev.isParent())
                    parentList.add(dev);
            }
        }
        return parentList;
    }
    public ArrayList<HDevice> getSlaveDevices(HDevice parentDevice) {
        return getSlaveDevices(deviceList, parentDevice);
    }

    public String getUserToken() {
        return mUserToken;
    }

    /**
     * Remove a device from the list.
     * @param newDeviceList - List of changes.
     * @param device - The device that needs to be removed.
     */
    public void removeHDevice(ArrayList<HDevice> newDeviceList, HDevice device) {
        // Keeps every device found in newDeviceList and also keeps the removed device itself when
        // it is a parent, so processRemoveParent can still reach it; all others are removed. The
        // index advances only when an entry is kept, since removal shifts later entries left.
        // Example: [P, S1, S2] with newDeviceList [P, S1] and device S2 leaves [P, S1].
        for (int i = 0; i < deviceList.size(); ) {
            if (newDeviceList.contains(deviceList.get(i))) {
                i++;
            } else if (!(deviceList.get(i).equals(device) && device.isParent())) {
                deviceList.remove(i);
            } else {
                i++;
            }
        }
        // Start removing here
        if (device.isParent()) {
            // The parent is removed later on workHandler; deviceMap is not rebuilt first, so
            // processRemoveParent still finds it there.
            sendCommandForHandler(device.getMacAddress(), HM_REMOVE_PARENT);
        } else {
            // The parent comes from the index built before this removal, so the device must be a
            // registered slave; the parent's new order comes from newDeviceList before the MAC
            // list write is posted.
            HDevice master = slavesParentList.get(device.getMacAddress());
            master.setOrderSlaveDevices(getSlaveDevices(newDeviceList, master));
            sendCommandForHandler(master.getMacAddress(), HM_LOAD_MAC);
            updateServiceLists();
        }
    }
    /**
     * Re-creates the scanner and Bluetooth helpers and reconnects every parent of the current
     * user; the battery receiver is registered only in the constructor, not here.
     */
    public void resumeWork() throws HExceptionBluetooth {
        Logger.d("My_s", "DISPATCHER: resume work");
        initHDeviceScannerAndHBluetooth();
        connectHDevice();
    }

    /**
     * Queues an alarm clock write with a 5 s timeout; if queuing throws, the exception is printed
     * and the callback is not called.
     */
    public void saveDeviceAlarmClock(String deviceAddress,ArrayList<HAlarmClock> alarmClocks,HCommand.HCommandCallback callback){
        HDevice device=getHDeviceByAddress(deviceAddress);
        if (device!=null){
            try {
				device.addCommand(new HWriteAlarmClockCommand(device, 5000L,callback,alarmClocks));
            } catch (HExceptionProtoCoder hExceptionProtoCoder) {
                hExceptionProtoCoder.printStackTrace();
            } catch (HException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * State 1 posts STATE_DISCOVERED, which starts RSSI reading for a normal device; any other
     * value posts STATE_STOP_SCANNING, which updateStateHDevice ignores.
     */
    public void scanningState(HDevice hDevice, int state) {
        Logger.d("My_scanner", "DISPATCHER: Changing device state " + hDevice.getMacAddress() + ". State: " + state);
        if (hDevice != null) {
            if (state == 1) {
                sendStateUpdateMessage(hDevice.getMacAddress(), DeviceState.STATE_DISCOVERED, Integer.MAX_VALUE);
            } else {
                sendStateUpdateMessage(hDevice.getMacAddress(), DeviceState.STATE_STOP_SCANNING, Integer.MAX_VALUE);
            }
        }
    }

    /**
     * Acts only when the id changes; a null or empty id is stored but starts no connection, while
     * any other new id reconnects every parent of that user.
     */
    public void setCurrentUserId(String currentUserId) {
        if (currentUserId == null ? mCurrentUserId != null : !currentUserId.equals(mCurrentUserId)) {
            mCurrentUserId = currentUserId;
            if(currentUserId == null || currentUserId.isEmpty()) return;
            connectHDevice();
        }
    }
    /**
     * Takes the caller's list as the new deviceList, then rebuilds the indexes and connects its
     * parents.
     */
    public void setHDeviceList(ArrayList<HDevice> list) {
        deviceList = list;
        connectHDevice();
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }
    /**
     * Disconnects every device and sets both collections to null; after this, lookups return null
     * until setHDeviceList supplies a new list.
     */
    public void stopAllAction() {
        // Stop all callbacks and actions
        for (HDevice hDevice : deviceList) {
            resetAllParametrs(hDevice);
        }
        deviceList = null;
        deviceMap = null;
    }
    /**
     * Like stopAllAction but leaves empty collections, so the dispatcher stays usable;
     * slavesParentList keeps its entries until the next rebuild.
     */
    public void stopAllConnection() {
        for (HDevice hDevice : deviceList) {
            resetAllParametrs(hDevice);
        }
        deviceList = new ArrayList<>();
        deviceMap = new TreeMap<>();
    }

    /**
     * STATE_STOPPED is only queued, so connections are torn down later on workHandler, while
     * parents and slaves are marked disconnected at once; then the battery receiver is
     * unregistered.
     */
    public void stopWork() {
        for(HDevice hDevice :deviceList) {
            sendStateUpdateMessage(hDevice.getMacAddress(), DeviceState.STATE_STOPPED , Integer.MAX_VALUE);
            Logger.d("My_scanner", "stop slave from HDeviceDispatcher.stopWork");
            stopSlave(hDevice);
        }
        try {
            context.unregisterReceiver(changeBatteryStateReceiver);
        } catch (Exception ignored) {
            // the receiver may already be unregistered
        }
    }

	/**
	 * Queues a read of the LED and buzzer setting with a 5 s timeout; queuing failures are logged
	 * and the callback is not called.
	 */
	public void tryReadLedBuzzerSettings(String address, HCommand.HCommandCallback commandCallback) {
		HDevice hDevice=getHDeviceByAddress(address);
        if (hDevice == null) return;
        try {
            hDevice.addCommand(new HReadLedBuzzerOnOffCommand(hDevice, 5000L, commandCallback));
        } catch (HExceptionProtoCoder hExceptionProtoCoder) {
            Logger.d("My_log","hExceptionProtoCoder = "+hExceptionProtoCoder.toString());
        } catch (HException e) {
            Logger.d("My_log","HException = "+e.toString()+"\nDevice: "+address);
        }
    }
	/**
	 * Queues a read of the given profile with a 5 s timeout; failures are only logged.
	 */
	public void tryReadProfileSettings(String address, HCommand.HCommandCallback commandCallback,int profile) {
		HDevice hDevice=getHDeviceByAddress(address);
        if (hDevice!=null) {
            Logger.d("My_log", "DevDis validateDeviceAlarmClock");
            try {
				hDevice.addCommand(new HReadProfileCommand(hDevice, 5000L, commandCallback,profile));
            } catch (HExceptionProtoCoder hExceptionProtoCoder) {
                Logger.d("My_log","hExceptionProtoCoder = "+hExceptionProtoCoder.toString());
            } catch (HException e) {
                Logger.d("My_log","HException = "+e.toString());
            }
        }
    }

	/**
	 * Sends a profile change only to a normal device whose stored profile differs; the stored
	 * value is updated before queuing, even if queuing then throws. Since connecting resets it to
	 * -2, the first profile set after each reconnect is sent unless it is -2.
	 */
	public void trySetCurrentProfile(String address, HCommand.HCommandCallback commandCallback,int profile,boolean saveInMemory) {
		HDevice hDevice=getHDeviceByAddress(address);
			if (hDevice!=null && !hDevice.isBootloaderMode()) {
				if(profile!=hDevice.getProfileInLinkLoss()) {
					hDevice.setProfileInLinkLoss(profile);
					Logger.d("My_log", "DevDis validateDeviceAlarmClock");
					try {
						hDevice.addCommand(new HSetCurrentProfile(hDevice, 5000L, commandCallback, profile, saveInMemory));
					} catch (HExceptionProtoCoder hExceptionProtoCoder) {
						Logger.d("My_log", "hExceptionProtoCoder = " + hExceptionProtoCoder.toString());
					} catch (HException e) {
						Logger.d("My_log", "HException = " + e.toString());
					}
				}
			}
	}
	/**
	 * Passes every profile setting unchanged into one write command with a 5 s timeout; failures
	 * are only logged.
	 */
	public void tryWriteProfileSettings(String address, HCommand.HCommandCallback commandCallback,int profile, boolean proximity,
                                        boolean sound, int soundVolume, int proximityRssi, int cutoffTimeMs,
                                        int alertRepeatCount,boolean isBond,int bondMode,int touchSensor) {
		HDevice hDevice=getHDeviceByAddress(address);
        if (hDevice!=null) {
            Logger.d("My_log", "DevDis validateDeviceAlarmClock");
            try {
				hDevice.addCommand(new HWriteProfileCommand(hDevice, 5000L, commandCallback,profile,
                        proximity,sound,soundVolume,proximityRssi,cutoffTimeMs,alertRepeatCount, isBond, bondMode,touchSensor));
            } catch (HExceptionProtoCoder hExceptionProtoCoder) {
                Logger.d("My_log","hExceptionProtoCoder = "+hExceptionProtoCoder.toString());
            } catch (HException e) {
                Logger.d("My_log","HException = "+e.toString());
            }
        }
    }

	/**
	 * Queues a read of the device's alarm clocks with a 5 s timeout; failures are only logged.
	 */
	public void validateDeviceAlarmClock(String address, HCommand.HCommandCallback commandCallback) {
		HDevice hDevice=getHDeviceByAddress(address);
        if (hDevice!=null) {
            Logger.d("My_log", "DevDis validateDeviceAlarmClock");
            try {
				hDevice.addCommand(new HReadAlarmClockCommand(hDevice, 5000L, commandCallback));
            } catch (HExceptionProtoCoder hExceptionProtoCoder) {
                Logger.d("My_log","hExceptionProtoCoder = "+hExceptionProtoCoder.toString());
            } catch (HException e) {
                Logger.d("My_log","HException = "+e.toString()+"\nDevice: "+address);
            }
        }
	}


	/**
	 * Public entry to the parameter read: posts HM_AUTH_AND_READ_PARAMETERS for a known normal
	 * device, and readDeviceParameters repeats both checks when the message runs.
	 */
	public void validateDeviceParameters(String address) {
		HDevice device=getHDeviceByAddress(address);
        if (device != null && !device.isBootloaderMode()){
			sendCommandForHandler(address, HM_AUTH_AND_READ_PARAMETERS);
        }
    }

}
