package com.renravo.core.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.util.Log;

import com.renravo.action.data.Action;
import com.renravo.core.UserAccountManager;
import com.renravo.utils.CUtilsDate;
import com.renravo.utils.CUtilsFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Gallery media and the camera actions. Protected files (.isf) hold a random 16-byte IV followed
 * by the AES/CBC data; the AES key is the SHA-256 of the gallery key
 * (UserAccountManager.getGalleryPassword()).
 */
public class MediaHelper {
    private static final String TAG = "media_helper";
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private static MediaHelper sInstance;

    private Camera mLightCamera;
    private Camera mVideoCamera;
    private MediaRecorder mRecorder;

    public static synchronized MediaHelper getInstance() {
        if (sInstance == null) {
            sInstance = new MediaHelper();
        }
        return sInstance;
    }

    /*---------------------------------------- CRYPT ----------------------------------------*/

    private static Cipher getCipher(int mode, byte[] iv) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(UserAccountManager.getGalleryPassword());
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    private static void writeEncrypted(byte[] data, File target) throws IOException, GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE, iv).doFinal(data);
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(iv);
            out.write(encrypted);
        }
    }

    private static byte[] readDecrypted(File source) throws IOException, GeneralSecurityException {
        byte[] data = CUtilsFile.fileToByteArray(source);
        return getCipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, IV_LENGTH))
                .doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    /**
     * Writes an encrypted copy of source to target.
     */
    public static boolean encodeFile(File source, File target) {
        try {
            writeEncrypted(CUtilsFile.fileToByteArray(source), target);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "encode " + source, e);
            return false;
        }
    }

    /**
     * Writes the decrypted content of source to target. A folder has nothing to decrypt.
     */
    public static boolean decodeFile(File source, File target) {
        if (source.isDirectory()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(readDecrypted(source));
            return true;
        } catch (Exception e) {
            Log.e(TAG, "decode " + source, e);
            return false;
        }
    }

    /**
     * Decodes an encrypted (.isf/.csf) or plain image, scaled down by a power of two while it
     * stays at least maxWidth x maxHeight. Null when it can't be read.
     */
    public static Bitmap decodeFile(File source, int maxWidth, int maxHeight) {
        try {
            byte[] data = CUtilsFile.isCryptedImage(source.getName())
                    ? readDecrypted(source) : CUtilsFile.fileToByteArray(source);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= maxWidth
                    && options.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            Log.e(TAG, "bitmap " + source, e);
            return null;
        }
    }

    /**
     * Turns a camera JPEG upright: the pixels are rotated as its EXIF orientation says and the
     * file is rewritten (without EXIF, so it reads as upright).
     */
    public static void checkRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degrees;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            try (OutputStream out = new FileOutputStream(path)) {
                rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            Log.e(TAG, "rotation " + path, e);
        }
    }

    /*---------------------------------------- CAMERA ----------------------------------------*/

    /**
     * Takes one photo per entry (camera id to file name; a "%s" in the name becomes the time) and
     * stores it encrypted. Completes after the last camera, or stops at the first that fails.
     */
    public void makePhoto(HashMap<Integer, String> camParam, Action.ActionCallback callback) {
        if (callback != null) {
            callback.onActionStarted();
        }
        takeNextPhoto(new ArrayList<>(camParam.entrySet()).iterator(), callback);
    }

    private void takeNextPhoto(Iterator<Map.Entry<Integer, String>> cameras, Action.ActionCallback callback) {
        if (!cameras.hasNext()) {
            if (callback != null) {
                callback.onActionCompleted();
            }
            return;
        }
        Map.Entry<Integer, String> entry = cameras.next();
        File file = new File(String.format(entry.getValue(), CUtilsDate.getFormattedDateAsString(
                CUtilsDate.DateFormatCustom.yyyy_MINUS_MM_MINUS_dd_HH_MINUS_mm_MINUS_ss, System.currentTimeMillis())));
        Camera camera = null;
        try {
            camera = Camera.open(entry.getKey());
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            final Camera openedCamera = camera;
            camera.takePicture(null, null, (data, cam) -> {
                openedCamera.release();
                try {
                    CUtilsFile.createDirIfNotExist(file.getParent());
                    writeEncrypted(data, file);
                } catch (Exception e) {
                    Log.e(TAG, "photo " + file, e);
                    if (callback != null) {
                        callback.onActionStopped(e.getMessage());
                    }
                    return;
                }
                takeNextPhoto(cameras, callback);
            });
        } catch (Exception e) {
            Log.e(TAG, "camera " + entry.getKey(), e);
            if (camera != null) {
                camera.release();
            }
            if (callback != null) {
                callback.onActionStopped(e.getMessage());
            }
        }
    }

    /**
     * Switches the torch of the first camera in camParam on, or off when it is on.
     */
    public synchronized void makeLight(HashMap<Integer, String> camParam, Action.ActionCallback callback) {
        try {
            if (mLightCamera == null) {
                mLightCamera = Camera.open(camParam.keySet().iterator().next());
                Camera.Parameters parameters = mLightCamera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mLightCamera.setParameters(parameters);
                mLightCamera.setPreviewTexture(new SurfaceTexture(0));
                mLightCamera.startPreview();
                callback.onActionStarted();
            } else {
                mLightCamera.stopPreview();
                mLightCamera.release();
                mLightCamera = null;
                callback.onActionStopped(null);
            }
            callback.onActionCompleted();
        } catch (Exception e) {
            Log.e(TAG, "light", e);
            if (mLightCamera != null) {
                mLightCamera.release();
                mLightCamera = null;
            }
            callback.onActionStopped(e.getMessage());
        }
    }

    /**
     * Starts recording video (with sound) from the camera in camParam into its file, or stops the
     * recording in progress. A positive duration (ms) or file size (bytes) ends it by itself.
     */
    public synchronized void startStopVideoRecording(HashMap<Integer, String> camParam,
                                                     Action.ActionCallback callback,
                                                     int recordDuration,
                                                     long maxFileSize) {
        if (mRecorder != null) {
            releaseVideoRecorder();
            callback.onActionStopped(null);
            return;
        }
        Map.Entry<Integer, String> entry = camParam.entrySet().iterator().next();
        try {
            mVideoCamera = Camera.open(entry.getKey());
            mVideoCamera.unlock();
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(mVideoCamera);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mRecorder.setOutputFile(entry.getValue());
            if (recordDuration > 0) {
                mRecorder.setMaxDuration(recordDuration);
            }
            if (maxFileSize > 0) {
                mRecorder.setMaxFileSize(maxFileSize);
            }
            mRecorder.setOnInfoListener((recorder, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                        || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                    synchronized (this) {
                        releaseVideoRecorder();
                    }
                    callback.onActionCompleted();
                }
            });
            mRecorder.prepare();
            mRecorder.start();
            callback.onActionStarted();
        } catch (Exception e) {
            Log.e(TAG, "video " + entry.getValue(), e);
            releaseVideoRecorder();
            callback.onActionStopped(e.getMessage());
        }
    }

    private void releaseVideoRecorder() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // Nothing was recorded yet (or it never started): the file is unusable anyway.
                Log.d(TAG, "video stop: " + e.getMessage());
            }
            mRecorder.release();
            mRecorder = null;
        }
        if (mVideoCamera != null) {
            mVideoCamera.release();
            mVideoCamera = null;
        }
    }
}
