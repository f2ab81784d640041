/*
 * Gathers the SDK's shared timing values, size limits, MIN_ and MAX_ range bounds and defaults as
 * public static final fields that other classes read. Every primitive field except
 * DISPLAY_MODE_INT has a constant initializer, so it is a compile-time constant copied into the
 * classes that use it. DISPLAY_MODE_INT and SCHEDULE_SCAN_DEFAULT are instead set when HConstants
 * itself is initialized, and DISPLAY_MODE_INT takes its value from the display-mode enum.
 */
package com.renravo.sdk;

public class HConstants {
    public static final long COMMAND_ITEM_LIFE_TIME_DEFAULT = 2000L;
    public static final long COMMAND_PROCESSING_LIFE_TIME = 1000L;
    public static final int MAX_ID_SYS_IND = 11;
    public static final int MAX_BYTE_WRITE_LONG_DATA = 102;
    public static final int USER_ID_FOR_RFID_WRITING = 135;
    public static final int MIN_ID_SYS_IND = 0;
    public static final int NULL_RSSI = Integer.MAX_VALUE;
    public static final int COMMAND_WRITE_RFID_TIMEOUT = 6000;
    public static final int MAX_DATA_PKT_SIZE = 20;
    public static final int ALARM_CLOCK_MAX_COUNT = 3;
    public static final byte FRAGMENT_UNSENT = (byte)0;
    public static final byte FRAGMENT_SENT = (byte)1;
    public static final byte FRAGMENT_CONFIRMED = (byte)2;
    public static final byte LAST_FRAGMENT_FLAG = (byte)8;
    public static final long DATA_PACKETS_CONFIRMATION_TIMEOUT = 150L;
    public static final byte MAX_FRAGMENTED_DATA_SIZE = (byte)18;
    public static final byte FRAGMENT_CYCLED = (byte)7;
    public static final long INTERVAL_SCANNING_DEFAULT = 2500L;
    public static final long IF_LONG_IS_NULL = 0L;
    /**
     * Three rows of two longs: the first column rises 300000, 900000, 1800000 and the second 2510,
     * 5000, 10000. The products 60000 * 15 and 60000 * 30 are computed in int before the cast,
     * which holds because both fit in an int. Only the reference is final, so every reader shares
     * the same row arrays.
     */
    public static final long[][] SCHEDULE_SCAN_DEFAULT = new long[][] { {300000L, 2510L}, {(long)(60000 * 15), 5000L}, {(long)(60000 * 30), 10000L} };
    public static final long CONNECTION_TIME = 1600L;
    public static final long INTERVAL_READ_RSSI = 500L;
    public static final long COMMAND_LIFE_TIME_DEFAULT = 5000L;
    /**
     * Equal to Integer.MAX_VALUE held as a long, so a life time between MIN_COMMAND_LIFE_TIME and
     * this bound can be cast to int without loss.
     */
    public static final long MAX_COMMAND_LIFE_TIME = 2147483647L;
    public static final long MIN_COMMAND_LIFE_TIME = 0L;
    public static final long INTERVAL_SCANNING = 1100L;
    public static final long INTERVAL_SCANNING_LONG = 2100L;
    public static final long INTERVAL_SCANNING_BOOTLOADER = 80000L;
    public static final long COMMAND_LIFE_DELETE_BOND = 2000L;
    public static final int MAX_DISPLAY_DELAY = 6;
    public static final int MIN_DISPLAY_DELAY = 1;
    public static final int MAX_DISPLAY_DURATION = 1000;
    public static final int MIN_DISPLAY_DURATION = 0;
    public static final int MAX_DISPLAY_POSITION = 50;
    public static final int MIN_DISPLAY_POSITION = 0;
    public static final int MAX_DISPLAY_SCROLL_SPEED = 15;
    public static final int MIN_DISPLAY_SCROLL_SPEED = 1;
    public static final int MAX_LED_BRIGHTNESS = 15;
    public static final int MIN_LED_BRIGHTNESS = 1;
    public static final int MIN_VIBRATION_PATTERN_ID = 0;
    public static final int MAX_VIBRATION_PATTERN_ID = 1000;
    public static final int VIBRATION_PATTERN_ID_DEFAULT = 1;
    public static final long VIBRATION_DURATION_DEFAULT = 1000L;
    public static final int MIN_BUZZER_PATTERN_ID = 0;
    public static final int MAX_BUZZER_PATTERN_ID = 1000;
    public static final int BUZZER_PATTERN_ID_DEFAULT = 1;
    public static final long BUZZER_DURATION_DEFAULT = 1000L;
    public static final int DISPLAY_MODE_INT;
    public static final int DISPLAY_ON_DELAY = 0;
    public static final int DISPLAY_SCROLL_SPEED = 1;
    public static final int DISPLAY_SCROLL_DURATION = 0;
    public static final int DISPLAY_SCROLL_DELAY = 1;
    public static final int DISPLAY_BRIGHTNESS = 50;
    public static final int DISPLAY_OFF_DELAY = 100;
    public static final int DISPLAY_START_POSITION = 0;
    public static final long REPEAT_COMMAND_SEND_DEFAULT = 250L;

    static {
        // Runs once when the class is initialized. Reading an inlined constant does not trigger
        // it, but reading DISPLAY_MODE_INT or SCHEDULE_SCAN_DEFAULT does, and that also loads the
        // display-mode enum.
        DISPLAY_MODE_INT = HDisplayParameters.DISPLAY_MODE_TYPE.ON.getRepresent();
    }

}
