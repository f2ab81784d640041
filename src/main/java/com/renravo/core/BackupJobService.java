package com.renravo.core;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renravo.RenravoApp;
import com.renravo.core.device.Device;
import com.renravo.sdk.HDeviceBackupProcessor;
import com.renravo.sdk.HDeviceDispatcher;
import com.renravo.sdk.HUtils;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Daily job that backs up, one after the other, the connected devices whose passwords changed
 * since their last backup, and records each finished backup's time.
 */
public class BackupJobService extends JobService {

    private static final int JOB_ID = 1001;

    @Inject RenravoSharedPreferences preferences;
    @Inject ServiceMainAccessor serviceMainAccessor;

    private final Queue<String> mPendingDevices = new ArrayDeque<>();
    private JobParameters mParams;

    /**
     * The backup processor's broadcasts: a finished backup is recorded, and either outcome moves
     * on to the next device. An error broadcast names no device, hence one backup at a time.
     */
    private final BroadcastReceiver mBackupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mac = mPendingDevices.poll();
            if (HDeviceBackupProcessor.ACTION_PROGRESS_FINISHED.equals(intent.getAction())) {
                preferences.setLastBackupTimeStamp(mac, HUtils.getCurrentTimeWithTimeZoneOffset());
            }
            backupNext();
        }
    };

    public static void schedule(Context context) {
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, BackupJobService.class))
                .setPeriodic(TimeUnit.DAYS.toMillis(1))
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }

    /**
     * A backup is outdated unless it was made after the last password change, the rule the
     * security level counts by.
     */
    static boolean isBackupOutdated(RenravoPreferences preferences, String mac) {
        return preferences.getLastBackupTimeStamp(mac) <= preferences.getLastPasswordChangeTimeStamp(mac);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        ((RenravoApp) getApplication()).getComponent().inject(this);
        if (!RenravoApp.isBoundServiceMain()) {
            return false;
        }
        for (Device device : serviceMainAccessor.getDeviceList()) {
            if (device.getStatus() == HDeviceDispatcher.DeviceState.STATE_CONNECTED
                    && !device.isProcessing()
                    && isBackupOutdated(preferences, device.getMacAddress())) {
                mPendingDevices.add(device.getMacAddress());
            }
        }
        if (mPendingDevices.isEmpty()) {
            return false;
        }
        mParams = params;
        IntentFilter filter = new IntentFilter(HDeviceBackupProcessor.ACTION_PROGRESS_FINISHED);
        filter.addAction(HDeviceBackupProcessor.ACTION_ERROR);
        registerReceiver(mBackupReceiver, filter);
        backupNext();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        mPendingDevices.clear();
        unregisterReceiver(mBackupReceiver);
        return true;
    }

    private void backupNext() {
        if (mPendingDevices.isEmpty()) {
            unregisterReceiver(mBackupReceiver);
            jobFinished(mParams, false);
        } else {
            serviceMainAccessor.startedBackupData(mPendingDevices.peek(), HDeviceBackupProcessor.TYPE_STORAGE);
        }
    }
}
