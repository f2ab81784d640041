/*
 * Holds eight display settings in a map keyed by parameter, filled only through the Builder. The
 * Builder's setters reject out-of-range values with HExceptionDisplayParameters, and build copies
 * every field, defaults included, into a fresh instance. Display mode is stored as its integer
 * code and turned back into an enum by findByKeyDisplayMode. After building, a few instance
 * setters overwrite single entries without range checks.
 */
package com.renravo.sdk;

import com.renravo.sdk.exceptions.HExceptionDisplayParameters;

import java.util.TreeMap;

public class HDisplayParameters {

    public enum DISPLAY_PARAMETER {
        DISPLAY_MODE,
        SCROLL_DELAY, // 1-6
        SCROLL_DURATION, // 0-1000
        SCROLL_SPEED, // 1 - 15
        LED_BRIGHTNESS, // 1 - 15
        SCREEN_OFF_DELAY, // 1-6
        SCREEN_ON_DELAY,// 1-6
        START_POSITION // 0-50
    }
    public enum DISPLAY_MODE_TYPE {
        OFF(0),
        ON(1),
        VIBRATION(2),
        MOTION(3),
        DELAY(4);
        /**
         * Integer code stored under DISPLAY_MODE in the parameter map.
         */
        private int represent;
        DISPLAY_MODE_TYPE(int represent){this.represent = represent;}
        public int getRepresent(){
            return this.represent;
        }
    }

    /**
     * Private, so instances come only from Builder.build, which puts all eight keys in the map.
     */
    private HDisplayParameters() {
    }

    /**
     * Linear search by code; an unknown code falls back to ON rather than failing, so 4 gives
     * DELAY and 9 gives ON.
     */
    public static DISPLAY_MODE_TYPE findByKeyDisplayMode(int searchkey) {

        for (DISPLAY_MODE_TYPE key : DISPLAY_MODE_TYPE.values()) {
            if (key.getRepresent() == searchkey)
                return key;
        }
        return DISPLAY_MODE_TYPE.ON;
    }

    /**
     * TreeMap orders keys by enum declaration order. The field is package-private, so other
     * classes in the package can read or write entries directly.
     */
    TreeMap<DISPLAY_PARAMETER, Integer> parameterValues = new TreeMap<DISPLAY_PARAMETER, Integer>();

    /**
     * Unboxes the stored Integer; a key with no entry would throw NullPointerException, which
     * cannot happen for instances from build unless an entry is removed.
     */
    public int getParameter(DISPLAY_PARAMETER parameter_type) {
        return parameterValues.get(parameter_type);
    }

    public static class Builder {
        /**
         * Defaults are copied as they are in build, without passing through the range checks in
         * the setters.
         */
        private int displayMode = HConstants.DISPLAY_MODE_INT;
        private int textScrollDelay = 1;
        private int textScrollDuration = 0;
        private int textScrollSpeed = 1;
        private int textLedBrightness = 50;
        private int textScreenOffDelay = 100;
        private int textScreenOnDelay = 0;
        private int textStartPosition = 0;


        public Builder setDisplayMode(DISPLAY_MODE_TYPE displayMode) {
            this.displayMode = displayMode.getRepresent();
            return this;
        }

        /**
         * Each setter checks an inclusive range before assigning, so a rejected value leaves the
         * previous one in place. setScrollDelay's exception carries no bounds, while the others
         * pass their min and max.
         */
        public Builder setScrollDelay(int textScrollDelay) throws HExceptionDisplayParameters {
            if (textScrollDelay < 1 || textScrollDelay > 6)
                throw new HExceptionDisplayParameters(R.string.exc_dp_scroll_delay);
            this.textScrollDelay = textScrollDelay;
            return this;
        }

        public Builder setScrollDuration(int textScrollDuration) throws HExceptionDisplayParameters {
            if (textScrollDuration < 0 || textScrollDuration > 1000)
                throw new HExceptionDisplayParameters(R.string.exc_dp_scroll_duration, 0, 1000);
            this.textScrollDuration = textScrollDuration;
            return this;
        }

        public Builder setScrollSpeed(int textScrollSpeed) throws HExceptionDisplayParameters {
            if (textScrollSpeed < 1 || textScrollSpeed > 15)
                throw new HExceptionDisplayParameters(R.string.exc_dp_scroll_speed, 1, 15);
            this.textScrollSpeed = textScrollSpeed;
            return this;
        }

        public Builder setBrightness(int textLedBrightness) throws HExceptionDisplayParameters {
            if (textLedBrightness < 1 || textLedBrightness > 15)
                throw new HExceptionDisplayParameters(R.string.exc_dp_led_brightness, 1, 15);
            this.textLedBrightness = textLedBrightness;
            return this;
        }

        public Builder setOnDelay(int textScreenOnDelay) throws HExceptionDisplayParameters {
            if (textScreenOnDelay < 1 || textScreenOnDelay > 6)
                throw new HExceptionDisplayParameters(R.string.exc_dp_screen_on_delay, 1, 6);
            this.textScreenOnDelay = textScreenOnDelay;
            return this;
        }

        public Builder setOffDelay(int textScreenOffDelay) throws HExceptionDisplayParameters {
            if (textScreenOffDelay < 1 || textScreenOffDelay > 6)
                throw new HExceptionDisplayParameters(R.string.exc_dp_screen_off_delay, 1, 6);
            this.textScreenOffDelay = textScreenOffDelay;
            return this;
        }

        public Builder setStartPosition(int textStartPosition) throws HExceptionDisplayParameters {
            if (textStartPosition < 0 || textStartPosition > 50)
                throw new HExceptionDisplayParameters(R.string.exc_dp_start_position, 0, 50);
            this.textStartPosition = textStartPosition;
            return this;
        }

        /**
         * Copies every field, so any setter that was not called leaves its default in the map.
         */
        public HDisplayParameters build() {
            HDisplayParameters displayParameters = new HDisplayParameters();
            displayParameters.parameterValues.put(DISPLAY_PARAMETER.DISPLAY_MODE, displayMode);
            displayParameters.parameterValues.put(DISPLAY_PARAMETER.SCROLL_DELAY, textScrollDelay);
            displayParameters.parameterValues.put(DISPLAY_PARAMETER.SCROLL_DURATION, textScrollDuration);
            displayParameters.parameterValues.put(DISPLAY_PARAMETER.SCROLL_SPEED, textScrollSpeed);
            displayParameters.parameterValues.put(DISPLAY_PARAMETER.LED_BRIGHTNESS, textLedBrightness);
            displayParameters.parameterValues.put(DISPLAY_PARAMETER.SCREEN_OFF_DELAY, textScreenOffDelay);
            displayParameters.parameterValues.put(DISPLAY_PARAMETER.SCREEN_ON_DELAY, textScreenOnDelay);
            displayParameters.parameterValues.put(DISPLAY_PARAMETER.START_POSITION, textStartPosition);
            return displayParameters;
        }
    }

    /**
     * These instance setters write straight to the map with no range check.
     */
    public void setLedBrightness(int ledBrightness) {
        this.parameterValues.put(DISPLAY_PARAMETER.LED_BRIGHTNESS, ledBrightness);
    }

    public void setScrollSpeed(int scrollSpeed) {
        this.parameterValues.put(DISPLAY_PARAMETER.SCROLL_SPEED, scrollSpeed);
    }

    /**
     * Writes the screen-off delay entry.
     */
    public void setTime(int time) {
        this.parameterValues.put(DISPLAY_PARAMETER.SCREEN_OFF_DELAY, time);
    }


}
