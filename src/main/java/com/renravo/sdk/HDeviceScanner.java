/*
 * Runs a repeating Bluetooth LE scan cycle for a process-wide singleton, driven by messages on one
 * Handler: START launches a scan on a fresh thread and schedules the next START and a STOP, while
 * CHANGE_SCANNING_INTERVAL steps through a time-based schedule that changes the gap between scans.
 * Devices waiting to be found sit in a shared queue. Each scan result goes to an optional outer
 * callback and is then posted back to the handler, which drops the matching device from the queue,
 * tells the dispatcher, and halts the cycle once the queue is empty. Adding a device or
 * registering a callback resets the schedule and restarts scanning.
 */
package com.renravo.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;

import com.renravo.sdk.exceptions.HExceptionBluetooth;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class HDeviceScanner {

    /**
     * Bundle key under which sendCommandForHandler stores a MAC address and the REMOVE branch of
     * the handler reads it back.
     */
    private static final String HD_ADDRESS = "ADDRESS";

    /**
     * Message codes for workHandler; each maps to one branch in makeHandler's handleMessage, so
     * the values must stay distinct.
     */
    private static final int HM_CHANGE_SCANNING_INTERVAL = 2;
    private static final int HM_DEVICE_ADDED_IN_QUEUE = 3;
    private static final int HM_DEVICE_REMOVE_IN_QUEUE = 4;
    private static final int HM_START_SCAN_DEVICE = 0;
    private static final int HM_STOP_SCAN_DEVICE = 1;

    /**
     * Static, so the singleton, its handler and its queue are shared by every caller in the
     * process; deInitScanner clears only the instance reference.
     */
    private static HDeviceScanner hDeviceScanner = null;
    private static Handler workHandler;
    private static List<HDevice> queueDevices;
    private HDeviceDispatcher hDeviceDispatcher;
    private HBluetooth hBluetooth;
    private HLeScanCallback outerHLeScanCallback;
    private Context mContext;

    /**
     * Rows of {elapsed-ms threshold, interval-ms}, read in order by changeScanningInterval;
     * thresholds are measured from timeStamp and are read as rising row by row.
     */
    private long[][] scheduleScan = HConstants.SCHEDULE_SCAN_DEFAULT;
    /**
     * Delay between consecutive START messages; scanningTime is added to it to get the STOP delay.
     */
    private long currentScanningInterval;
    private long scanningTime = 1100;
    /**
     * Moment resetTimerSchedule last ran; schedule thresholds are measured from here.
     */
    private long timeStamp;

    /**
     * Set only after scanner.startScan returns without throwing and cleared in stopScan; startScan
     * skips when it is set, so a second scan is not started on top of a running one.
     */
    private AtomicBoolean isScanning = new AtomicBoolean(false);

    /**
     * Handler() without a Looper argument binds to the current thread's Looper, so the first
     * makeInstance call must happen on a thread that has one.
     */
    private HDeviceScanner(Context context) throws HExceptionBluetooth {
        mContext = context;
        workHandler = makeHandler();
        queueDevices = new CopyOnWriteArrayList<>();
        hBluetooth = HBluetooth.makeInstance(context);
    }

    public interface HLeScanCallback {
        void onLeScan(HDevice hDevice);

        void scanningIsStopped(String errMsg);

        void scanningIsStarted();
    }

    /**
     * Builds the scanner only on the first call, so later contexts are ignored, but rebuilds the
     * filter list on every call. A result must advertise either the UART or the secondary service
     * UUID, because Android reports a result that matches any one filter in the list.
     */
    public static HDeviceScanner makeInstance(Context context) throws HExceptionBluetooth {
        if (hDeviceScanner == null)
            hDeviceScanner = new HDeviceScanner(context);
        sScanFilters = new ArrayList<>();
        sScanFilters.add(
                new ScanFilter.Builder().setServiceUuid(
                        new ParcelUuid(HDeviceDispatcher.uartServiceUuid)).build());
        sScanFilters.add(
                new ScanFilter.Builder().setServiceUuid(
                        new ParcelUuid(HDeviceDispatcher.secondaryServiceUuid)).build());
        return hDeviceScanner;
    }

    private static List<ScanFilter> sScanFilters;

    private Handler makeHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == HM_START_SCAN_DEVICE) {
                    if (hBluetooth.getBluetoothAdapter() != null)
                        Logger.d("My_scanner", "Discovering = " + hBluetooth.getBluetoothAdapter().isDiscovering());
                    startScanDevice();
                } else if (msg.what == HM_STOP_SCAN_DEVICE) {
                    stopScan();
                } else if (msg.what == HM_CHANGE_SCANNING_INTERVAL) {
                    changeScanningInterval();
                } else if (msg.what == HM_DEVICE_ADDED_IN_QUEUE) {
                    deviceAddedInQueue();
                } else if (msg.what == HM_DEVICE_REMOVE_IN_QUEUE) {
                    // The address arrives in the message Bundle, where sendCommandForHandler put
                    // it.
                    Bundle bundle = msg.getData();
                    String address = bundle.getString(HD_ADDRESS);
                    removeDeviceFromQueue(address);
                }
            }
        };
    }

    /**
     * Picks the first row whose threshold is above the elapsed time and re-arms itself for the
     * next row. Example with rows {{10000,2500},{30000,5000}}: right after a reset elapsed is
     * about 0, so row 0 sets the interval to 2500 and queues the next change in 10000 ms. Elapsed
     * is then at least 10000, so row 1 sets 5000 and, as the last row, sets scanningTime to 2100
     * and queues nothing more. Once elapsed passes every threshold, nothing changes.
     */
    private void changeScanningInterval() {
        long currentTime = System.currentTimeMillis() - timeStamp;
        for (int i = 0; i < scheduleScan.length; i++) {
            if (currentTime < scheduleScan[i][0]) {
                currentScanningInterval = scheduleScan[i][1];
                long nextChangeTime = scheduleScan[i][0];
                // Delay to the next change is the gap between consecutive thresholds, because this
                // message fires at about the previous threshold.
                if (i != 0) nextChangeTime -= scheduleScan[i - 1][0];
                if (i == (scheduleScan.length - 1)) scanningTime = 2100;
                if (i != (scheduleScan.length - 1))
                    workHandler.sendEmptyMessageDelayed(
                            HM_CHANGE_SCANNING_INTERVAL, nextChangeTime
                    );
                break;
            }
        }

        Logger.d("My_scanner", "~~~TIMINGS CHANGED~~~\n" +
                " - Scanning each " + currentScanningInterval +
                "\n - Scanning time " + scanningTime);
        if (hBluetooth.getBluetoothAdapter() != null)
            Logger.d("My_scanner", "Discovering:  " + hBluetooth.getBluetoothAdapter().isDiscovering());
    }

    /**
     * With devices queued, a pending START is dropped and STOP is queued ahead of the new START.
     * The running scan is therefore stopped and isScanning cleared before startScan runs;
     * otherwise that start would be skipped. The schedule restarts from its first row each time.
     */
    private void deviceAddedInQueue() {
        Logger.d("My_scanner", "Device added in queue" + queueDevices.toString());
        if (queueDevices.size() > 0) {
            workHandler.removeMessages(HM_START_SCAN_DEVICE);
            workHandler.sendEmptyMessage(HM_STOP_SCAN_DEVICE);
        }
        resetTimerSchedule();
        workHandler.sendEmptyMessage(HM_START_SCAN_DEVICE);
    }

    /**
     * Shared sink for both scanner callbacks: builds an HDevice from address, RSSI and name, hands
     * it to the outer callback if one is set, then posts the address to the handler so queue
     * removal runs on the handler's thread.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Log.d("My_log", "~~~onLeScan callback: ");
            if (outerHLeScanCallback != null) {
                Log.d("My_scanner", "~~~onLeScan callback: ");
                Log.d("My_scanner", "~   outerHLeScanCallback != null");
                HDevice hDevice = new HDevice(device.getAddress());
                hDevice.setRssiWhenScan(rssi);
                hDevice.setName(device.getName());
                outerHLeScanCallback.onLeScan(hDevice);
            }
            Logger.d("My_log", "~   Try to send message for REMOVING DEVICE FROM QUEUE");
            sendCommandForHandler(device.getAddress(), HM_DEVICE_REMOVE_IN_QUEUE);
        }
    };

    /**
     * With no queued device and no outer callback, it rebuilds the handler, queue and Bluetooth
     * wrapper, resets the schedule and starts no scan, so the cycle ends here. With Bluetooth off,
     * it reports the stop and schedules nothing, which also ends the cycle until
     * deviceAddedInQueue runs again.
     */
    private void startScanDevice() {
        if (queueDevices.size() == 0 && outerHLeScanCallback == null) {
            Logger.d("My_scanner", "start Scan Device was RETURNED!!!" +
                    "Reinitialized BT characteristics!!" + queueDevices.size() + outerHLeScanCallback);
            try {
                workHandler = makeHandler();
                queueDevices = new CopyOnWriteArrayList<>();
                hBluetooth = HBluetooth.makeInstance(mContext);
            } catch (HExceptionBluetooth e) {
                e.printStackTrace();
                Logger.d("My_scanner", "Bluetooth initializing throws exception");
            }
            setScheduleScan(HConstants.SCHEDULE_SCAN_DEFAULT);
        }
        else {
            if (!hBluetooth.isBluetoothEnable()) {
                if (outerHLeScanCallback != null)
                    outerHLeScanCallback.scanningIsStopped(HUtils.getResourceString(R.string.exc_bluetooth_off));
            } else {
                if (outerHLeScanCallback != null)
                    outerHLeScanCallback.scanningIsStarted();
                // Dispatcher state 1 is sent here for each queued device, and state 2 from
                // stopScan.
                for (HDevice hDevice : queueDevices) {
                    if (hDeviceDispatcher != null && hDevice != null) {
                        Logger.d("My_scanner", "___hDeviceDispatcher != null. " + hDevice.getMacAddress());
                        hDeviceDispatcher.scanningState(hDevice, 1);
                    }
                }
                // startScan runs off the handler thread; the isScanning flag keeps a START that
                // arrives while a scan runs from launching a second one.
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                startScan();
                            }
                        }
                ).start();
                // Dropping pending STARTs keeps a single chain of starts; pending STOPs are left
                // in place.
                workHandler.removeMessages(HM_START_SCAN_DEVICE);
                // STOP is due after scanningTime plus the interval, and the next START after the
                // interval alone. With 1100 and 2500, a START at 0 queues START at 2500 and STOP
                // at 3600. The START at 2500 finds the scan still running, so it only re-arms
                // timers, and the STOP at 3600 ends the scan; the START at 5000 begins the next
                // one.
                workHandler.sendEmptyMessageDelayed(HM_STOP_SCAN_DEVICE, scanningTime + currentScanningInterval);
                workHandler.sendEmptyMessageDelayed(HM_START_SCAN_DEVICE, currentScanningInterval);
            }
        }
    }

    /**
     * Matches by MAC address and removes only the first match. An unknown address returns with no
     * callback, which is what happens for scan results from devices nobody queued.
     */
    private void removeDeviceFromQueue(String address) {
        HDevice deleteDevice = null;
        for (HDevice hDevice : queueDevices) {
            if (hDevice != null && hDevice.getMacAddress().equals(address)) {
                deleteDevice = hDevice;
                break;
            }
        }
        if (deleteDevice == null) {
            Logger.d("My_scanner", "~  DEVICE IS NOT IN QUEUE (return)");
            return;
        }
        // if device was founded we need to notify all components that device exists
        if (hDeviceDispatcher != null)
            hDeviceDispatcher.deviceFoundCallback(address);

        queueDevices.remove(deleteDevice);

        Logger.d("My_scanner", "Device removed from queue (founded?) : " + address);

        // An empty queue ends the cycle: pending interval changes and STARTs are dropped, and a
        // STOP is queued.
        if (queueDevices.size() == 0) {
            workHandler.removeMessages(HM_CHANGE_SCANNING_INTERVAL);
            workHandler.removeMessages(HM_START_SCAN_DEVICE);
            workHandler.sendEmptyMessage(HM_STOP_SCAN_DEVICE);
        }
    }

    /**
     * True when any queued device is in bootloader mode, and also when the queue is empty.
     * startScan then scans with an empty filter list, so devices that do not advertise the service
     * UUIDs are reported too.
     */
    private boolean isAnyDeviceInBootloader(){
        if (!queueDevices.isEmpty()){
            for (HDevice device : queueDevices){
                if (device != null){
                    if ( device.isBootloaderMode() == true) return true;
                }
            }
            return false;
        }
        else return true;

    }

    /**
     * Single and batched results both go through leScanCallback with no raw scan record. Failures
     * are only logged; isScanning keeps its value until the next STOP clears it.
     */
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            Log.d("123", "onScanResult " + result.toString());
            leScanCallback.onLeScan(result.getDevice(), result.getRssi(), null);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Log.d("123", "onBatchScanResults started");
            for (ScanResult res : results) {
                Log.d("123", "onBatchScanResults "+ res);
                leScanCallback.onLeScan(res.getDevice(), res.getRssi(), null);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.d("123", "onScanFailed "+errorCode);
        }
    };

    /**
     * Runs on the thread created in startScanDevice, in low-power mode with immediate, unbatched
     * delivery of every match. If startScan throws, the exception is logged and isScanning stays
     * false, so the next START tries again.
     */
    private void startScan() {
        Logger.d("My_scanner", "Attempt to start scan");
        if (!isScanning.get()) {
            Logger.d("My_scanner", "Started Scan123");
            if (outerHLeScanCallback != null)
                outerHLeScanCallback.scanningIsStarted();
            BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            ScanSettings.Builder settingsBuilder = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                    .setReportDelay(0)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setUseHardwareBatchingIfSupported(false);
            ScanSettings settings = settingsBuilder.build();

            try
            {
                if (!isAnyDeviceInBootloader()) {
                    scanner.startScan(sScanFilters, settings, mScanCallback);
                }
                else {scanner.startScan(new ArrayList(), settings, mScanCallback);}
                isScanning.set(true);
            }
            catch (IllegalArgumentException exception){
                Log.d("Scanner", "Scanner is already started");
            }
            catch(IllegalStateException exception){
                Log.d("Scanner", "catched IllegalStateException: " + exception.getMessage());
            }

        } else {
            Logger.d("My_scanner", "Attempt to start scan failed - isScanning currently!");
        }
    }

    /**
     * Clears isScanning even if no scan was running, and reports a stop with a null message,
     * unlike the Bluetooth-off path in startScanDevice, which passes one. Sends dispatcher state 2
     * for each non-null queued device.
     */
    private void stopScan() {
        Logger.d("My_scanner", "Stop scan123");
        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        scanner.stopScan(mScanCallback);

        isScanning.set(false);

        if (outerHLeScanCallback != null) {
            Logger.d("My_scanner", "   -(outerHLeScanCallback != null)");
            outerHLeScanCallback.scanningIsStopped(null);
        }

        for (HDevice hDevice : queueDevices) {
            if (hDevice != null) {
                Logger.d("My_scanner", "   -device != null. " + hDevice.getMacAddress());
                if (hDeviceDispatcher != null) {
                    Logger.d("My_scanner", "   -hDeviceDispatcher != null. " + hDevice.getMacAddress());
                    hDeviceDispatcher.scanningState(hDevice, 2);
                }
            }
        }
    }

    /**
     * A null callback is ignored. Otherwise the callback is stored, and the restart runs directly
     * on the caller's thread rather than through the handler, resetting the schedule and queuing a
     * START even when no device is queued.
     */
    public void startLeScan(HLeScanCallback hLeScanCallback) {
        Logger.d("My_scanner", "Started leScan");
        if (hLeScanCallback != null) {
            outerHLeScanCallback = hLeScanCallback;
            deviceAddedInQueue();
        }
    }

    /**
     * stop delivering scan results to the outer callback
     */
    public void stopCallbackScan() {
        Logger.d("My_scanner", "Stoped scan callback");
        outerHLeScanCallback = null;
    }

    /**
     * Stops the scan, clears pending START, STOP and interval messages, then drops the singleton;
     * the next makeInstance builds a new scanner, whose constructor replaces the static handler
     * and queue.
     */
    public void deInitScanner() {
        Logger.d("My_scanner", "-=-==deInitScanner HDeviceScanner==-=-");
        stopScan();
        workHandler.removeMessages(HM_START_SCAN_DEVICE);
        workHandler.removeMessages(HM_CHANGE_SCANNING_INTERVAL);
        workHandler.removeMessages(HM_STOP_SCAN_DEVICE);
        hDeviceScanner = null;
    }

    /**
     * add device to scanning queue
     */
    public void addDeviceToQueue(HDevice hDevice) {
        // Duplicates, as judged by HDevice equality, are ignored. A new device triggers
        // DEVICE_ADDED, which restarts scanning and the schedule on the handler thread. The
        // copy-on-write list means handler loops iterate a snapshot while this add happens.
        Logger.d("My_scanner", "Device add to queue : " + hDevice.getMacAddress());
        if (!queueDevices.contains(hDevice)) {
            queueDevices.add(hDevice);
            workHandler.sendEmptyMessage(HM_DEVICE_ADDED_IN_QUEUE);
        }
    }

    /**
     * remove device with the given address from scanning queue
     */
    public static void removeDeviceFromScanningQueue(String hDevice) {
        // Runs removeDeviceFromQueue on the caller's thread rather than through the handler. It
        // needs a live singleton: makeInstance called and deInitScanner not called since.
        hDeviceScanner.removeDeviceFromQueue(hDevice);

    }

    public void setDeviceDispatcher(HDeviceDispatcher hDeviceDispatcher) {
        this.hDeviceDispatcher = hDeviceDispatcher;
    }

    /**
     * set schedule for scanning and restart the schedule timer
     */
    public void setScheduleScan(long[][] schedule) {
        // The new schedule takes effect at once: the timer restarts, and the CHANGE message queued
        // by the reset applies the first row.
        scheduleScan = schedule;
        resetTimerSchedule();
    }

    /**
     * Until that CHANGE message is handled, the interval is 2500 and scanningTime is 1100.
     * Removing pending CHANGE messages first leaves only one self-rescheduling chain. If fetching
     * the Bluetooth wrapper again throws, the previous one stays in place.
     */
    private void resetTimerSchedule() {
        Logger.d("My_scanner", "Timer schedule RESETED (scanning interval)");
        timeStamp = System.currentTimeMillis();
        scanningTime = 1100;
        currentScanningInterval = 2500;
        workHandler.removeMessages(HM_CHANGE_SCANNING_INTERVAL);
        workHandler.sendEmptyMessage(HM_CHANGE_SCANNING_INTERVAL);
        Logger.d("My_scanner", "!Reinitialized BT characteristics! from resetTimer");
        try {
            hBluetooth = HBluetooth.makeInstance(mContext);
        } catch (HExceptionBluetooth e) {
            e.printStackTrace();
            Logger.d("My_scanner", "Bluetooth initializing throws exception");
        }
    }

    /**
     * restore the default scanning time
     */
    public void setScanningInterval() {
        scanningTime = 1100;
    }

    public void setScanningBootloaderInterval(){
        // Lengthens each STOP delay to 80000 plus the interval, until resetTimerSchedule,
        // setScanningInterval or the last schedule row sets it back to 1100 or 2100.
        scanningTime = 80000;
    }

    /**
     * Used by leScanCallback so that queue removal runs on the handler thread, where the REMOVE
     * branch reads the address back.
     */
    private void sendCommandForHandler(String address, int command) {
        Bundle b = new Bundle();
        b.putString(HD_ADDRESS, address);
        Message msg = new Message();
        msg.what = command;
        msg.setData(b);
        workHandler.sendMessage(msg);
    }
}
