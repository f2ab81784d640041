/*
 * WRITE_ALARM_CLOCK request carrying a list of HAlarmClock entries given at construction.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HAlarmClock;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import java.util.ArrayList;

public class HWriteAlarmClockCommand extends HCommand {

    private ArrayList<HAlarmClock> listAlarmClock;

    public HWriteAlarmClockCommand(HDevice device, long timeout, HCommandCallback callback, ArrayList<HAlarmClock> listAlarmClock) throws HExceptionProtoCoder {
        super(device, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.WRITE_ALARM_CLOCK;
        // Keeps the caller's list reference, so entries added or removed later are seen through
        // getListAlarmClock.
        this.listAlarmClock = listAlarmClock;
    }

    public ArrayList<HAlarmClock> getListAlarmClock() {
        return listAlarmClock;
    }
    
}
