package com.renravo.utils;

import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.renravo.RenravoApp;

public class UtilsCamera {

    public static int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public static boolean hasFlashlight() {
        return RenravoApp.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
