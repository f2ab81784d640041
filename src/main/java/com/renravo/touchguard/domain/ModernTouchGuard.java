package com.renravo.touchguard.domain;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renravo.R;
import com.renravo.action.data.Action;
import com.renravo.core.ConstantsCore;
import com.renravo.core.RenravoNotificationManager;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.UserAccountManager;
import com.renravo.core.factories.LogData;
import com.renravo.core.media.MediaHelper;
import com.renravo.data.Repository;
import com.renravo.trustedplaces.data.DeviceCriterion;
import com.renravo.trustedplaces.data.ProfileCriterion.PROFILE;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;
import com.renravo.utils.CUtils;
import com.renravo.utils.CUtilsDate;
import com.renravo.utils.CUtilsFile;
import com.renravo.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * While enabled and the owner is away, a touch anywhere on the screen (seen by a tiny overlay)
 * starts an incident: photos every shooting period into an incident folder under the touch guard
 * directory, a notification, the THIEF_CAUGHT broadcast and, when that preference is on, the
 * photos by email. The owner counts as near while a trusted device with the TOUCH_GUARD profile
 * is close, or while in a trusted place if touch guard is used with trusted places.
 */
@Singleton
public class ModernTouchGuard implements MotionSwitchOnOff {
    public static final String THIEF_CAUGHT = "com.renravo.touchguard.domain.ModernTouchGuard.THIEF_CAUGHT";
    public static final String EXTRA_DATE = "tg_date";
    public static final String EXTRA_PATH = "tg_path";

    private static final String TAG = "touch_guard";
    /** CUtilsFile.getTouchGuardDirPaths finds incident folders by this start. */
    private static final String INCIDENT_DIR_PREFIX = " Alert ";
    private static final String PHOTO_PREFIX = "photo_";

    private final ServiceMainAccessor mServiceClient;
    private final Repository mRepository;
    private final RenravoSharedPreferences mPreferences;
    private final TrustedPlacesDispatcher mTrustedPlacesDispatcher;

    private View mTouchView;
    private String mIncidentDir;
    private String mIncidentDate;
    private long mLastShotTime;
    private final Set<String> mMailedPhotos = new HashSet<>();

    @Inject
    public ModernTouchGuard(ServiceMainAccessor serviceClient,
                            Repository repository,
                            RenravoSharedPreferences preferences,
                            TrustedPlacesDispatcher trustedPlacesDispatcher) {
        mServiceClient = serviceClient;
        mRepository = repository;
        mPreferences = preferences;
        mTrustedPlacesDispatcher = trustedPlacesDispatcher;

        Action1 ownerMoved = o -> updateState();
        trustedPlacesDispatcher.getCurrentDevicesPublishSubject().subscribe(ownerMoved);
        trustedPlacesDispatcher.getCurrentPlacePublishSubject().subscribe(ownerMoved);
        trustedPlacesDispatcher.getUseWithProfilesPublishSubject().subscribe(ownerMoved);
        // A guard left enabled keeps guarding after a restart.
        updateState();
    }

    public void enable() {
        mPreferences.setBooleanPreference(RenravoSharedPreferences.TOUCH_GUARD_ENABLING, true);
        updateState();
    }

    public void disable() {
        mPreferences.setBooleanPreference(RenravoSharedPreferences.TOUCH_GUARD_ENABLING, false);
        updateState();
    }

    public boolean isEnabled() {
        return mPreferences.getBooleanPreference(RenravoSharedPreferences.TOUCH_GUARD_ENABLING);
    }

    /**
     * 0 back, 1 front, 100 both, 110 none (as CUtils.prepareCameraParametersForTakePhoto reads it).
     */
    public void setCameraId(int cameraId) {
        mPreferences.setIntegerPreference(RenravoSharedPreferences.TOUCH_GUARD_CAMID, cameraId);
    }

    /**
     * The least time between two shots, in ms.
     */
    public void setShootingFrequency(int frequency) {
        mPreferences.setIntegerPreference(RenravoSharedPreferences.TOUCH_GUARD_FREQUENCY, frequency);
    }

    public int getCameraId() {
        return mPreferences.getIntegerPreference(RenravoSharedPreferences.TOUCH_GUARD_CAMID);
    }

    public int getShootingFrequency() {
        return mPreferences.getIntegerPreference(RenravoSharedPreferences.TOUCH_GUARD_FREQUENCY);
    }

    private void updateState() {
        if (isEnabled() && !isOwnerNear()) {
            motionSwitchOn();
        } else {
            motionSwitchOff();
        }
    }

    private boolean isOwnerNear() {
        for (DeviceCriterion device : mTrustedPlacesDispatcher.getCurrentDevices()) {
            if (device.getProfiles().contains(PROFILE.TOUCH_GUARD)) {
                return true;
            }
        }
        List<PROFILE> useWithProfiles = mTrustedPlacesDispatcher.getUseWithProfiles();
        return useWithProfiles != null && useWithProfiles.contains(PROFILE.TOUCH_GUARD)
                && mTrustedPlacesDispatcher.getCurrentPlace() != null;
    }

    /**
     * Puts a 1x1 overlay on top that is told of every touch outside it, so the phone stays usable
     * while each touch is seen.
     */
    @Override
    public void motionSwitchOn() {
        if (mTouchView != null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(1, 1,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        mTouchView = new View(mServiceClient.getContext());
        mTouchView.setOnTouchListener((v, event) -> {
            onTouched();
            return false;
        });
        mServiceClient.addViewOnTop(mTouchView, params);
    }

    /**
     * Removes the overlay; the incident in progress, if any, ends.
     */
    @Override
    public void motionSwitchOff() {
        if (mTouchView != null) {
            mServiceClient.removeViewFromTop(mTouchView);
            mTouchView = null;
        }
        mIncidentDir = null;
        mLastShotTime = 0;
        mMailedPhotos.clear();
    }

    private void onTouched() {
        long now = System.currentTimeMillis();
        if (mIncidentDir == null) {
            mIncidentDir = CUtilsFile.createDirIfNotExist(ConstantsCore.getGuardModePhotoDirDefault() + "/"
                    + INCIDENT_DIR_PREFIX + CUtilsDate.getFormattedDateAsString(
                    CUtilsDate.DateFormatCustom.yyyy_MINUS_MM_MINUS_dd_HH_MINUS_mm_MINUS_ss, now)).getAbsolutePath();
            mIncidentDate = CUtilsDate.getFormattedDateAsString(CUtilsDate.DateFormatCustom.ddMMyyyy_HHmmss, now);
            RenravoNotificationManager.sendNotificationTouchGuard();
            RenravoNotificationManager.saveToLog(now, Utils.getString(R.string.core_guard_mode_alert_start_notify),
                    mIncidentDir, LogData.SOURCE.TOUCH_GUARD);
        }
        if (now - mLastShotTime >= getShootingFrequency()) {
            mLastShotTime = now;
            takePhotos(mIncidentDir, mIncidentDate);
        }
    }

    private void takePhotos(String incidentDir, String incidentDate) {
        HashMap<Integer, String> camParam =
                CUtils.prepareCameraParametersForTakePhoto(getCameraId(), PHOTO_PREFIX, incidentDir);
        if (camParam == null) {
            return;
        }
        MediaHelper.getInstance().makePhoto(camParam, new Action.ActionCallback() {
            @Override
            public void onActionCompleted() {
                Context context = mServiceClient.getContext();
                Intent intent = new Intent(THIEF_CAUGHT);
                intent.setPackage(context.getPackageName());
                intent.putExtra(EXTRA_DATE, incidentDate);
                intent.putExtra(EXTRA_PATH, incidentDir);
                context.sendBroadcast(intent);
                if (mPreferences.isTouchGuardEmailSend()) {
                    mailPhotos(context, incidentDir, incidentDate);
                }
            }

            @Override
            public void onActionStarted() {
            }

            @Override
            public void onActionStopped(String msg) {
                Log.d(TAG, "photo failed: " + msg);
            }
        });
    }

    /**
     * Mails decrypted copies of the incident's photos not mailed yet.
     */
    private void mailPhotos(Context context, String incidentDir, String incidentDate) {
        List<File> files = new ArrayList<>();
        for (String path : CUtilsFile.getImageFromPath(incidentDir)) {
            File plain = new File(context.getCacheDir(), new File(path).getName().replace(".isf", ".jpeg"));
            if (!mMailedPhotos.contains(path) && MediaHelper.decodeFile(new File(path), plain)) {
                mMailedPhotos.add(path);
                files.add(plain);
            }
        }
        if (files.isEmpty()) {
            return;
        }
        mRepository.sendPhotoEmail(UserAccountManager.getAccountName(),
                Utils.getString(R.string.touch_guard_email_subject),
                String.format(Utils.getString(R.string.touch_guard_email_message), incidentDate),
                files.toArray(new File[0]))
                .subscribeOn(Schedulers.io())
                .subscribe(answer -> Log.d(TAG, "photos mailed: " + files.size()),
                        throwable -> Log.e(TAG, "photos not mailed", throwable));
    }
}
