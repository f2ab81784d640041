/*
 * Static logging that always writes to Android Log. When debug mode is on and a remote
 * AndroidLogger was created by init, each call also sends one line, tag plus level marker plus
 * message, to that logger. Until init runs, or if creating the logger throws IOException, only
 * Android Log is used.
 */
package com.renravo.sdk;

import android.app.Application;
import android.util.Log;

import com.logentries.logger.AndroidLogger;

import java.io.IOException;

public class Logger {

    public static final String DEBUG = " debug ";
    public static final String ERROR = " error ";
    public static final String INFO = " info ";
    public static final String VERBOSE = " verbose ";
    public static final String WARNING = " warning ";
    public static final String WTF = " wtf ";

    private static boolean isDebug = false;
    private static AndroidLogger loggerInstance;

    public static void d(String tag, String message) {
        // Both conditions are needed, because debug may be true while loggerInstance is still null
        // after a failed init.
        if (isDebug && loggerInstance != null) {
            loggerInstance.log(tag + DEBUG + message);
            Log.d(tag, message);
        }
        else {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (isDebug && loggerInstance != null) {
            loggerInstance.log(tag + ERROR + message);
            Log.e(tag, message);
        }
        else {
            Log.e(tag, message);
        }
    }

    /**
     * The cause must be non-null, since its message is read in every branch. A null message is
     * appended as the text "null".
     */
    public static void e(String tag, String message, Throwable cause) {
        if (isDebug && loggerInstance != null) {
            loggerInstance.log(tag + ERROR + message + " " + cause.getMessage());
            Log.e(tag, message + " " + cause.getMessage());
        }
        else {
            Log.e(tag, message + " " + cause.getMessage());
        }
    }

    public static void i(String tag, String message) {
        if (isDebug && loggerInstance != null) {
            loggerInstance.log(tag + INFO + message);
            Log.i(tag, message);
        }
        else {
            Log.i(tag, message);
        }
    }

    /**
     * The logger is created before isDebug is set. The flag is stored even when creation fails, so
     * later calls fall back to Android Log alone.
     */
    public static void init(Application application, boolean debug) {
        try {
            loggerInstance = AndroidLogger.createInstance(application.getApplicationContext(),
                    false, true, false, null, 0,
                    "<LOGENTRIES_TOKEN>", true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        isDebug = debug;
    }

    public static void v(String tag, String message) {
        if (isDebug && loggerInstance != null) {
            loggerInstance.log(tag + VERBOSE + message);
            Log.v(tag, message);
        }
        else {
            Log.v(tag, message);
        }
    }

    /**
     * String.valueOf passes "null" to Log.w when the exception has no message.
     */
    public static void w(String tag, Exception exception) {
        if (isDebug && loggerInstance != null) {
            loggerInstance.log(tag + WARNING + exception.getMessage());
            Log.w(tag, String.valueOf(exception.getMessage()));
        }
        else {
            Log.w(tag, String.valueOf(exception.getMessage()));
        }
    }

    public static void w(String tag, String message) {
        if (isDebug && loggerInstance != null) {
            loggerInstance.log(tag + WARNING + message);
            Log.w(tag, message);
        }
        else {
            Log.w(tag, message);
        }
    }

    public static void wtf(String tag, String message) {
        if (isDebug && loggerInstance != null) {
            loggerInstance.log(tag + WTF + message);
            Log.wtf(tag, message);
        }
        else {
            Log.wtf(tag, message);
        }
    }
}
