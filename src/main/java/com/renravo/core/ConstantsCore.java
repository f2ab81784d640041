package com.renravo.core;

import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class ConstantsCore {

    private ConstantsCore() {}

    /** Signature-level permission of the manifest: receivers of the app's own broadcasts take only senders that hold it. */
    public static final String INTERNAL_BROADCAST_PERMISSION = "com.renravo.permission.INTERNAL_BROADCAST";

    public enum MEDIA_TYPE {
        IMAGE,
        VIDEO,
        AUDIO
    }

    /** Lower-case extensions without the dot; photos are kept encrypted as .isf. */
    public static final List<String> SUPPORTED_IMAGE_FILE_EXTN = Arrays.asList("isf");
    public static final List<String> SUPPORTED_VIDEO_FILE_EXTN = Arrays.asList("mp4");
    public static final List<String> SUPPORTED_AUDIO_FILE_EXTN = Arrays.asList("mp3");

    public static final File SYSTEM_EXTERNAL_DIR = Environment.getExternalStorageDirectory();

    /** Every folder of the app lies under this one; backups (*.hb) are searched below it. */
    private static String getAppDir() {
        return SYSTEM_EXTERNAL_DIR.getPath() + "/Renravo";
    }

    public static String getMediaPhotoDir() {
        return getAppDir() + "/PHOTO";
    }

    /** Decrypted copies of PHOTO and TOUCH_GUARD go here (DecryptToFileInteractor). */
    public static String getMediaPhotoPublicDir() {
        return getAppDir() + "/PUBLIC_PHOTO";
    }

    public static String getGuardModePhotoDirDefault() {
        return getAppDir() + "/TOUCH_GUARD";
    }

    public static String getMediaVideoDir() {
        return getAppDir() + "/VIDEO";
    }

    public static String getMediaAudioDir() {
        return getAppDir() + "/AUDIO";
    }

    public static String getBackupsDir() {
        return getAppDir() + "/BACKUP";
    }

    public static String getApkSourceDir() {
        return getAppDir() + "/FIRMWARE";
    }

    public static String getPathFirmware() {
        return getApkSourceDir() + "/firmware.hex";
    }
}
