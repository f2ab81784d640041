/*
 * Turns BLE signal updates for one MAC address into delayed "out" and immediate "in" switch
 * events. The receiver passes disconnect and signal-change broadcasts to processBroadcast, which
 * picks a signal value and hands it to processRssi; that value is 0 when the device is
 * disconnected or unknown. processRssi smooths the value over the last ten readings, compares it
 * with the two thresholds and posts messages to a main-looper Handler. The Handler flips
 * isAllertTriggered and calls the ProximitySwitchInOut callback. The constructor registers the
 * receiver, so onDestroy must be called to unregister it and drop pending messages.
 */
package com.renravo.core.processor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renravo.core.device.Device;
import com.renravo.sdk.HDeviceDispatcher;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

// TODO: obsolete
@Deprecated
public class ProximityProcessor {
    private Context context;
    private ProximitySwitchInOut proximitySwitchInOut;
    private String macAddress;
    private int proximityOut;
    private int proximityIn;
    private long latencyOut;
    private long latencyIn;
    /**
     * waitingLatencyOut stays true after HM_OUT fires and clears only when the level rises above
     * proximityOut, so one out event is sent per drop.
     */
    private boolean waitingLatencyOut, waitingLatencyIn;
    private static final int HM_OUT = 0;
    private static final int HM_IN = 1;
    private static Device currentDevice;

    /**
     * Registered without a Handler, so onReceive runs on the main thread, the same thread as
     * inOutHandler; the flags are read and written on one thread.
     */
    private final BroadcastReceiver mHDeviceUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final String mac = intent.getStringExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS");

            if ("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_DISCONNECTED".equals(action)) {
                processBroadcast(mac,true);
            } else if ("com.renravo.sdk.bluetooth.le.ACTION_RSSI_CHANGE_DEVICE".equals(action)) {
                processBroadcast(mac, false);
            }
        }
    };

    public ProximityProcessor(Context context, ProximitySwitchInOut proximitySwitchInOut, String macAddress, int proximityOut, int proximityIn, long latencyOut, long latencyIn) {
        this.proximitySwitchInOut = proximitySwitchInOut;
        this.macAddress = macAddress;
        this.proximityOut = proximityOut;
        this.proximityIn = proximityIn;
        this.latencyOut = latencyOut;
        this.latencyIn = latencyIn;
        this.context = context;
        this.waitingLatencyOut = false;
        this.waitingLatencyIn = false;

        this.context.registerReceiver(mHDeviceUpdate, HDeviceDispatcher.makeHDeviceUpdateIntentFilter());
    }

    /**
     * Newest reading first: push adds at the head and removeLast drops the oldest, so the list
     * holds at most ten readings.
     */
    private LinkedList<Integer> rssiHistory = new LinkedList<Integer>();

    /**
     * Returns the raw reading until ten samples exist. After that it sorts a copy, skips the k =
     * 10 / 5 = 2 lowest values and averages the other eight with integer division. Example: 0, 0,
     * 50 and seven 60s give (50 + 420) / 8 = 58.
     */
    private int getSmoothingRssi(int currentRssi)
    {
        if(rssiHistory.size() >= 10) rssiHistory.removeLast();
        rssiHistory.push(currentRssi);

        List<Integer> list = new LinkedList<Integer>(rssiHistory);

        Collections.sort(list);

        // Discard the lowest values and calculate the average of the rest
        if(list.size() == 10) {
            currentRssi = 0;
            int k = list.size() / 5;
            for (int i = k; i < list.size(); i++) {
                currentRssi += list.get(i);
            }
            currentRssi /= (list.size() - k);
        }

        return currentRssi;
    }

    /**
     * This method processes an intent that comes to the receiver and sends necessary processing to another methods.
     */
    private void processBroadcast(String mac, boolean isDisconnected) {
        // Device filter is specified MAC
        if (macAddress.equals(mac)) {
            // Device is disconnected
            if(isDisconnected) {
                // A disconnect enters the smoothing window as a reading of 0.
                processRssi(0);
            } else {
                // currentDevice is static and shared by every instance. It is the event's device;
                // while none is known for that MAC, the event counts as 0.
                currentDevice = (Device) HDeviceDispatcher.getInstance().getHDeviceByAddress(mac);
                if (currentDevice == null) {
                    processRssi(0);
                } else {
                    processRssi(currentDevice.getRssiCalculator().getApproximatedRssiPercentDevice());
                }
            }
        }
    }

    /**
     * Set only by HM_OUT and cleared by HM_IN, so an in message is only sent after an out has
     * fired.
     */
    private boolean isAllertTriggered = false;

    /**
     * This method handle rssi paramter of device. Sends rssi to inOutHandler which triggers allert or going trough beacon radius count finished.
     * @param rssi argument of rssi
     */
    private void processRssi(int rssi) {
        rssi = getSmoothingRssi(rssi);

        if (rssi <= proximityOut) { // Out
            if (!waitingLatencyOut) {
                waitingLatencyOut = true;
                // Example: latencyOut 5 posts HM_OUT 5000 ms later, unless a reading above
                // proximityOut removes it first.
                inOutHandler.sendEmptyMessageDelayed(HM_OUT, latencyOut * 1000);
            }
        } else {
            if (waitingLatencyOut) {
                waitingLatencyOut = false;
                inOutHandler.removeMessages(HM_OUT);
            }
        }
        // The in message has no delay; waitingLatencyIn keeps later strong readings from sending
        // HM_IN again.
        if (rssi > proximityIn) { // In IDLE
            if (!waitingLatencyIn && isAllertTriggered) { // only when allert is on
                inOutHandler.sendEmptyMessage(HM_IN);
                waitingLatencyIn = true;
            }
        } else {
            if (waitingLatencyIn && isAllertTriggered) { // only when allert is on
                waitingLatencyIn = false;
            }
        }
    }

    private Handler inOutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HM_OUT) {
                isAllertTriggered = true;
                proximitySwitchInOut.proximitySwitchOut();
            } else if (msg.what == HM_IN) {
                isAllertTriggered = false;
                proximitySwitchInOut.proximitySwitchIn();
            }
        }
    };

    /**
     * Exceptions, such as the one from unregistering a receiver that is no longer registered, are
     * ignored.
     */
    public void onDestroy() {
        try {
            inOutHandler.removeMessages(HM_IN);
            inOutHandler.removeMessages(HM_OUT);
            context.unregisterReceiver(mHDeviceUpdate);
        } catch (Exception e) {}
    }
}
