/*
 * Central handlers for caught exceptions and throwables, such as those delDir in CUtilsFile passes
 * in. Each ignores null. Otherwise, when its build-type string test holds, it writes the text to
 * Logger under the SB_EXC tag and saves an error entry with the current time and the
 * exception_text string through RenravoNotificationManager. exceptionHandling also prints the
 * stack trace.
 */
package com.renravo.utils;

import com.renravo.R;
import com.renravo.core.RenravoNotificationManager;
import com.renravo.core.factories.LogData;
import com.renravo.sdk.Logger;

public class ExceptionThrowableHandling {

    /**
     * Handling a catch exceptions
     * @param exception the caught exception
     */
    public static void exceptionHandling(Exception exception) {
        if(exception != null) {
            if ("release".equals("debug")) {
                Logger.e("SB_EXC", exception.toString());
                exception.printStackTrace();
            }
            if ("release".equals("debug")) {
                RenravoNotificationManager.saveToLog(System.currentTimeMillis(),
                        Utils.getString(R.string.exception_text),
                        exception.toString(), LogData.SOURCE.ERROR);
            }
        }
    }

    /**
     * Handling a catch throwables
     * @param throwable the caught throwable
     */
    public static void throwableHandling(Throwable throwable) {
        if(throwable != null){
            if ("release".equals("debug")) {
                Logger.e("SB_EXC", throwable.toString());
            }
            if ("release".equals("debug")) {
                RenravoNotificationManager.saveToLog(System.currentTimeMillis(),
                        Utils.getString(R.string.exception_text),
                        throwable.toString(), LogData.SOURCE.ERROR);
            }
        }
    }
}
