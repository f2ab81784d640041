package com.renravo;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;

import com.renravo.core.ServiceMain;
import com.renravo.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * RenravoApp with the host's part that Robolectric leaves out (robolectric.properties names it):
 * the app's process in ActivityManager's list, and ServiceMain created with its binder handed to
 * RenravoApp's own bindService, as Android does; Robolectric takes the binder when bindService is
 * called, so it is set before RenravoApp.onCreate. The stand-ins in stubs/host start here too,
 * before the app reads their setting, each with fresh data.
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
        super.onCreate();
        service.create();
    }
}
