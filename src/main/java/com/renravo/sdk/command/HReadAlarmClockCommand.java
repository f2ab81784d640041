/*
 * READ_ALARM_CLOCK request that can name a single alarm clock, and holds the list of HAlarmClock
 * results. The short constructor delegates with null, which gives the default 0xFF selector.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HAlarmClock;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import java.util.ArrayList;

public class HReadAlarmClockCommand extends HCommand {

    private ArrayList<HAlarmClock> listAlarmClock;
    private Integer numberOfAlarmClock;


    public HReadAlarmClockCommand(HDevice hDevice, long timeout, HCommandCallback callback)
            throws HExceptionProtoCoder {
        this(hDevice, timeout, callback, null);
    }

    public HReadAlarmClockCommand(HDevice hDevice, long timeout, HCommandCallback callback
            , Integer numberOfAlarmClock)
            throws HExceptionProtoCoder {
        super(hDevice, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.READ_ALARM_CLOCK;
        // 0xFF (255) is kept whenever no valid index is given, and only 0, 1 and 2 replace it. So
        // passing 1 stores 1, while null, -1 or 3 all leave 255.
        this.numberOfAlarmClock = 0xFF;
        if (numberOfAlarmClock != null) {
            if (numberOfAlarmClock < 3 && numberOfAlarmClock > -1) {
                this.numberOfAlarmClock = numberOfAlarmClock;
            }
        }
    }

    /**
     * Null until setListAlarmClock runs; the list reference is returned as stored.
     */
    public ArrayList<HAlarmClock> getListAlarmClock() {
        return listAlarmClock;
    }

    public Integer getNumberOfAlarmClock() {
        return numberOfAlarmClock;
    }

    public void setListAlarmClock(ArrayList<HAlarmClock> listAlarmClock) {
        this.listAlarmClock = listAlarmClock;
    }
}
