/*
 * Turns decoded wristband events into lists of broadcast Intents, each tagged with the device
 * address extra. getIntents takes the command type decoded by HProtoCoder and hands the raw
 * payload to one decoder per type. The wristband-removal and RSSI decoders also update device
 * state through HDeviceDispatcher before building their Intents. makeHEventIntentFilter builds a
 * receiver filter for the button and battery actions only.
 */
package com.renravo.sdk;

import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * Class HEventFactory parses bluetooth responses and converts them to broadcast actions.
 */
public class HEventFactory {

    /** Button is pressed on wristband. */
    public static final String BUTTON_PRESSED = "BUTTON_PRESSED";

    /** Button is double pressed on wristband */
    public static final String BUTTON_DOUBLE_PRESSED = "BUTTON_DOUBLE_PRESSED";

    /** Button is three times pressed on wristband */
    public static final String BUTTON_TRIPLE_PRESSED = "BUTTON_TRIPLE_PRESSED";

    /** Button is quad pressed on wristband */
    public static final String BUTTON_QUAD_PRESSED = "BUTTON_QUAD_PRESSED";

    /** Button is penta pressed on wristband */
    public static final String BUTTON_PENTA_PRESSED = "BUTTON_PENTA_PRESSED";

    /** Button is hexa pressed on wristband */
    public static final String BUTTON_HEXA_PRESSED = "BUTTON_HEXA_PRESSED";

    /** Button is hepta pressed on wristband */
    public static final String BUTTON_HEPTA_PRESSED = "BUTTON_HEPTA_PRESSED";

    /** Button is octa pressed on wristband */
    public static final String BUTTON_OCTA_PRESSED = "BUTTON_OCTA_PRESSED";

    /** Button is multi pressed on wristband */
    public static final String BUTTON_MULTI_PRESSED = "BUTTON_MULTI_PRESSED";

    /** Button is long pressed on wristband */
    public static final String BUTTON_LONG_PRESSED = "BUTTON_LONG_PRESSED";

    /** Button is super long pressed on wristband */
    public static final String BUTTON_SUPER_LONG_PRESSED = "BUTTON_SUPER_LONG_PRESSED";

    /** Battery state */
    public static final String BUTTERY_STATE = "BUTTERY_STATE";

    /**
     * This method converts byte data to broadcast intents.
     *
     * @param intentAction
     *            - received command type
     * @param address
     *            - device mac address
     * @param data
     *            - received data
     * @return list of broadcast intents with data, or null
     */
    public static ArrayList<Intent> getIntents(HProtoCoder.COMMAND_TYPE intentAction, String address,
                                               byte[] data, HDeviceDispatcher dispatcher) {
        // The list stays null for a null or empty address, for HD_EVENT_WRAPPED and for any
        // unhandled type, so callers must check for null as well as for an empty list.
        ArrayList<Intent> list = null;
        if (address == null || address.isEmpty())
            return list;
        // A null intentAction makes this switch throw a NullPointerException.
        switch (intentAction) {
            case HD_EVENT_KEY_PRESSED:
                Logger.d("Val_log", "getIntent HD_EVENT_KEY_PRESSED");
                list = decodeEventButtonPressed(address, data);
                break;
            // OTP events reuse the button decoder, so an 8-byte payload with sub-type 0 or 1 also
            // carries the 6-byte secret extra.
            case HD_EVT_OTP:
                Logger.d("Val_log", "getIntent HD_EVENT_OTP");
                list = decodeEventButtonPressed(address, data);
                break;
            case HD_EVT_BATTERY_STATE:
                list = decodeEventBatteryState(address, data);
                break;
            case HD_EVT_WRISTBAND_REMOVE:
                list = decodeEventWristbandRemove(address, data, dispatcher);
                break;
            // Wrapped events are only logged, and null is returned for them.
            case HD_EVENT_WRAPPED:
                Logger.d("Val_log", "getIntent HD_EVENT_WRAPPED");
                break;
            case HD_EVT_BASE_RSSI:
                list = decodeEventRSSI(address, data, dispatcher);
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * Maps the sub-command id read from the payload to one action. It returns null when the id
     * can't be read or lies outside 0 to 11. The data must be non-null because its length is read
     * before any check.
     */
    private static ArrayList<Intent> decodeEventButtonPressed(String address, byte[] data) {

        String action = null;
        ArrayList<Intent> list = null;

        // the payload may carry a secret, so only its length is logged
        Logger.d("test","00000 " +  data.length);

        Integer eventId = HProtoCoder.getButtonPressedSubCommandType(data);
        if (eventId == null)
            return list;

        // Ids 0 and 1 both give BUTTON_PRESSED, and 2 to 8 give the matching press count. Id 9
        // gives multi, 10 long and 11 super long; any other id leaves the action null.
        switch (eventId) {
            case 0:
                action = BUTTON_PRESSED;
                break;
            case 1:
                action = BUTTON_PRESSED;
                break;
            case 2:
                action = BUTTON_DOUBLE_PRESSED;
                break;
            case 3:
                action = BUTTON_TRIPLE_PRESSED;
                break;
            case 4:
                action = BUTTON_QUAD_PRESSED;
                break;
            case 5:
                action = BUTTON_PENTA_PRESSED;
                break;
            case 6:
                action = BUTTON_HEXA_PRESSED;
                break;
            case 7:
                action = BUTTON_HEPTA_PRESSED;
                break;
            case 8:
                action = BUTTON_OCTA_PRESSED;
                break;
            case 9:
                action = BUTTON_MULTI_PRESSED;
                break;
            case 10:
                action = BUTTON_LONG_PRESSED;
                break;
            case 11:
                action = BUTTON_SUPER_LONG_PRESSED;
                break;
        }
        if (action != null) {
            list = new ArrayList<>();
            Intent intent = new Intent(action);
            intent.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS", address);
            // The reference comparison holds because action was assigned the same constant object.
            // Only an exactly 8-byte payload gets the secret: bytes 2 to 7 are copied, so a 7- or
            // 9-byte payload sends none.
            if (action == BUTTON_PRESSED && data.length == 8) {
                byte[] buffer = new byte[6];
                System.arraycopy(data, 2, buffer, 0, 6);
                intent.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_SECRET_OTA", buffer);
            }
            list.add(intent);
        }

        return list;
    }

    /**
     * Always returns a single-element list, and data must be non-null. Byte 1 is the level, cast
     * from a signed byte, so 0xC8 arrives as -56. Bit 0 of byte 2 means charging and bit 3 low
     * voltage, so 0x09 sets both. A 1-byte payload yields only the address extra.
     */
    private static ArrayList<Intent> decodeEventBatteryState(String address, byte[] data) {

        ArrayList<Intent> list = new ArrayList<>();

        Intent intent = new Intent(BUTTERY_STATE);
        intent.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS", address);
        if (data.length > 1) {
            intent.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_BATTERY_LEVEL", (int) data[1]);
            if (data.length > 2) {
                intent.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_CHARGING_IN_PROGRESS", (data[2] & 0x01) != 0);
                intent.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_BATTERY_LOW_VOLTAGE", (data[2] & 0x08) != 0);
            }
        }
        list.add(intent);

        return list;
    }

    /**
     * The state-change Intent is always broadcast, even when parsing fails or the device is
     * unknown. In those cases the tamper state is left unchanged.
     */
    private static ArrayList<Intent> decodeEventWristbandRemove(String address, byte[] data,
                                                                HDeviceDispatcher dispatcher) {

        ArrayList<Intent> list = new ArrayList<>();

        HDevice device = HDeviceDispatcher.getInstance().getHDeviceByAddress(address);
        ArrayList<Integer> states = HProtoCoder.tryParseWristbandRemovalEvent(data);
        if (states != null && device != null) {
            device.updateTamperState(states);
        }

        Intent intent = new Intent("com.renravo.sdk.ACTION_CHANGE_WRISTBAND_STATE");
        intent.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS", address);
        list.add(intent);

        return list;
    }

    /**
     * The first RSSI value belongs to the master, and the rest map to its slaves in
     * getSlaveDevices order. When the master is unknown or no values parse, the result is an empty
     * list, not null.
     */
    private static ArrayList<Intent> decodeEventRSSI(String address, byte[] data,
                                                     HDeviceDispatcher dispatcher) {

        ArrayList<Intent> list = new ArrayList<>();

        ArrayList<Integer> rssiValues = HProtoCoder.parseRSSIEvent(data);

        HDevice master = HDeviceDispatcher.getInstance().getHDeviceByAddress(address);

        if (master != null && rssiValues != null && !rssiValues.isEmpty()) {
            ArrayList<HDevice> slaves = master.getSlaveDevices();
            Intent intent = new Intent(
                    "com.renravo.sdk.bluetooth.le.ACTION_RSSI_CHANGE_DEVICE");
            intent.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS", master.getMacAddress());
            intent.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_RSSI", rssiValues.get(0));
            // This state message uses the address argument, while the Intent above uses the stored
            // MAC of the looked-up device.
            dispatcher.sendStateUpdateMessage(address,
                    HDeviceDispatcher.DeviceState.GETTING_RSSI, rssiValues.get(0));
            list.add(intent);

            // i is incremented before each read, so the first slave takes index 1 and skips the
            // master's value.
            int i = 0;

            // Slaves are updated only when the counts match exactly. With 3 values and 2 slaves,
            // indexes 1 and 2 are used. With 3 values and 1 slave, only the master is reported.
            if (rssiValues.size() - 1 == slaves.size()) {
                // update slave rssi
                for (HDevice slave : slaves) {
                    i++;
                    Intent slave_intent = new Intent(
                            "com.renravo.sdk.bluetooth.le.ACTION_RSSI_CHANGE_DEVICE");
                    slave_intent.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS", slave.getMacAddress());
                    slave_intent.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_RSSI", rssiValues.get(i));
                    list.add(slave_intent);
                    dispatcher.updateSlaveState(slave, rssiValues.get(i));
                    dispatcher
                            .sendStateUpdateMessage(slave.getMacAddress(),
                                    HDeviceDispatcher.DeviceState.GETTING_RSSI,
                                    rssiValues.get(i));
                }
            }
        }

        return list;
    }

    /**
     * The intent-filter method.
     *
     * @return intent-filter
     */
    public static IntentFilter makeHEventIntentFilter() {
        // Registers the eleven button actions and the battery action. The wristband-state and RSSI
        // actions produced above are not included, so receivers must add those themselves.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BUTTON_PRESSED);
        intentFilter.addAction(BUTTON_DOUBLE_PRESSED);
        intentFilter.addAction(BUTTON_TRIPLE_PRESSED);
        intentFilter.addAction(BUTTON_QUAD_PRESSED);
        intentFilter.addAction(BUTTON_PENTA_PRESSED);
        intentFilter.addAction(BUTTON_HEXA_PRESSED);
        intentFilter.addAction(BUTTON_HEPTA_PRESSED);
        intentFilter.addAction(BUTTON_OCTA_PRESSED);
        intentFilter.addAction(BUTTON_MULTI_PRESSED);
        intentFilter.addAction(BUTTON_LONG_PRESSED);
        intentFilter.addAction(BUTTON_SUPER_LONG_PRESSED);
        intentFilter.addAction(BUTTERY_STATE);

        return intentFilter;

    }
}
