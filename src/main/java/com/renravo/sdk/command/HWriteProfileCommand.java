/*
 * Carries one profile's settings for a PROFILE_SETUP command. The constructor copies every
 * argument into a field without range checks, and the getters return the values unchanged. The
 * alarm-duplication flag is the only value that can change after construction.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HWriteProfileCommand extends HCommand {
    private int profileNumber;
    /**
     * The false default is always overwritten by the constructor argument.
     */
    private boolean duplicateAlarm = false;
    private int patternVibro;
    private int patternBuzzer;
    private boolean cancelByButton;
    private int latency;
    private int proximity;
    private int vibroDuration;
    private int buzzerDuration;
    private boolean isEnable;

    /**
     * Parameter order differs from field order: isEnable comes third, and both durations come
     * before cancelByButton. Callers passing values by position must follow this signature.
     */
    public HWriteProfileCommand(HDevice device, long id, HCommandCallback callback, int profileNumber, boolean duplicateAlarm, boolean isEnable,
                                int patternVibro, int patternBuzzer, int vibroDuration, int buzzerDuration,
                                boolean cancelByButton, int latency, int proximity) throws
            HExceptionProtoCoder {
        super(device, id, callback);
        commandType = HProtoCoder.COMMAND_TYPE.PROFILE_SETUP;
        this.profileNumber = profileNumber;
        this.duplicateAlarm = duplicateAlarm;
        this.patternVibro = patternVibro;
        this.patternBuzzer = patternBuzzer;
        this.cancelByButton = cancelByButton;
        this.latency = latency;
        this.proximity = proximity;
        this.vibroDuration = vibroDuration;
        this.buzzerDuration = buzzerDuration;
        this.isEnable = isEnable;
    }

    /**
     * Only sets the flag to true. Nothing here clears it, so a command built with duplicateAlarm
     * false can be switched on but not back off.
     */
    public void duplicateAlarmOnSafeband() {
        this.duplicateAlarm = true;
    }

    public int getBuzzerDuration() {
        return buzzerDuration;
    }

    public int getLatency() {
        return latency;
    }

    public int getPatternBuzzer() {
        return patternBuzzer;
    }

    public int getPatternVibro() {
        return patternVibro;
    }

    public int getProfileNumber() {
        return profileNumber;
    }

    public int getProximity() {
        return proximity;
    }

    public int getVibroDuration() {
        return vibroDuration;
    }

    public boolean isCancelByButton() {
        return cancelByButton;
    }

    public boolean isDuplicateAlarm() {
        return duplicateAlarm;
    }

    public boolean isEnable() {
        return isEnable;
    }

    @Override
    public String toString() {
        // Reports only the enable flag, proximity and latency; the other settings are left out of
        // the text.
        return "HWriteProfileCommand" + " enable=" + isEnable() + " proxymity=" + getProximity() + " latency=" + getLatency();
    }
}
