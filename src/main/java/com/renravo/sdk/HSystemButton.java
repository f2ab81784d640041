package com.renravo.sdk;

/**
 * Press types of the system button.
 */
public class HSystemButton {
    /** PRESS of system button. */
    public static int PRESS = 0;

    /** LONG PRESS of system button. */
    public static int LONG_PRESS = 1;

    /** DOUBLE PRESS of system button. */
    public static int DOUBLE_PRESS = 2;
}
