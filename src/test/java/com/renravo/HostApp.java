package com.renravo;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;

import com.renravo.action.data.AudioRecordAction;
import com.renravo.action.data.script.LuaBridge;
import com.renravo.core.ServiceMain;
import com.renravo.core.device.DeviceObserver;
import com.renravo.core.location.LocationHelper;
import com.renravo.core.media.MediaHelper;
import com.renravo.sdk.HBluetooth;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceDispatcher;
import com.renravo.sdk.HDeviceScanner;
import com.renravo.standin.StandInServer;
import com.renravo.standin.TagStandIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * RenravoApp with the host's part that Robolectric leaves out (robolectric.properties names it):
 * the app's process in ActivityManager's list, and ServiceMain created with its binder handed to
 * RenravoApp's own bindService, as Android does; Robolectric takes the binder when bindService is
 * called, so it is set before RenravoApp.onCreate. The stand-ins in stubs/host start here too,
 * before the app reads their setting, each with fresh data (the key tag stand-in with no tags).
 */
public class HostApp extends RenravoApp {

    @Override
    public void onCreate() {
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(getPackageName(), Process.myPid(), null)));
        ServiceController<ServiceMain> service = Robolectric.buildService(ServiceMain.class);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, ServiceMain.class),
                service.get().onBind(new Intent(this, ServiceMain.class)));
        StandInServer.get().reset();
        TagStandIn.reset();
        newProcess();
        super.onCreate();
        service.create();
    }

    /**
     * Each start is a new process, but Robolectric keeps Java statics across tests: the device
     * layer's singletons of an earlier start stop their command threads and are forgotten, and so
     * are the location tracker and the last fixes.
     */
    private static void newProcess() {
        HDeviceDispatcher old = HDeviceDispatcher.getInstance();
        if (old != null && old.getHDeviceList() != null) {
            for (HDevice device : old.getHDeviceList()) {
                if (device.getHConnection() != null) {
                    device.getHConnection().getCommandsQueue().stop();
                }
            }
        }
        ReflectionHelpers.setStaticField(HDeviceDispatcher.class, "hDeviceDispatcher", null);
        ReflectionHelpers.setStaticField(DeviceObserver.class, "instance", null);
        ReflectionHelpers.setStaticField(HDeviceScanner.class, "hDeviceScanner", null);
        ReflectionHelpers.setStaticField(HBluetooth.class, "instance", null);
        // A new process has not seen the screen go off: the lock returns only after it does.
        ReflectionHelpers.setStaticField(RenravoApp.class, "mShowLockScreen", false);
        // No torch, recording or script bridge of an earlier start either.
        ReflectionHelpers.setStaticField(MediaHelper.class, "sInstance", null);
        ReflectionHelpers.setStaticField(AudioRecordAction.class, "sRecordingPath", null);
        ReflectionHelpers.setStaticField(LuaBridge.class, "sInstance", null);
        LocationHelper.stopLocationTrack();
        ReflectionHelpers.setStaticField(LocationHelper.class, "last_loc", null);
        ReflectionHelpers.<java.util.List<?>>getStaticField(LocationHelper.class, "filterFixedList").clear();
    }
}
