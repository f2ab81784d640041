/*
 * Maps a camera id to a string resource that names its facing: front, back, or unknown device. The
 * unknown result is used when the facing is neither front nor back, or when querying the camera
 * throws, in which case the exception first goes to the shared handler.
 */
package com.renravo.utils;

import android.hardware.Camera;

import com.renravo.R;

/**
 * Camera utils.
 */
public class CUtilsCamera {

    /**
     * Generate inner name.
     *
     * @return string resource id naming the camera
     */
    public static int genInnerNameCamera(final int cameraId) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return R.string.core_camera_front;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return R.string.core_camera_back;
            }
        } catch (Exception e) {
            ExceptionThrowableHandling.exceptionHandling(e);
        }
        return R.string.core_unknown_device;
    }
}
