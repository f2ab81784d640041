/*
 * Static helpers shared across the app: comparing a firmware version with a device, prompting for
 * location settings through Google Play services, regex and phone validation, density and
 * screen-width math for a gallery grid, runtime permission checks and requests, lenient number
 * parsing, choosing a camera and naming a photo file for each camera, and opening a warning screen
 * for one device manufacturer. The methods keep no state of their own. Permission requests use the
 * MY_PERMISSIONS_* codes, which return to the activity's onRequestPermissionsResult. The camera
 * code 110 from getDefaultCameraForGuard is the value that prepareCameraParametersForTakePhoto
 * turns into a null map.
 */
package com.renravo.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.renravo.RenravoApp;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.sdk.HDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class for methods not belong to any utility.
 */
public class CUtils {


    /**
     * Request codes passed to ActivityCompat.requestPermissions. The same value comes back as
     * requestCode in the activity's onRequestPermissionsResult, so each one must stay distinct
     * from the other codes that activity handles.
     */
    public static final int MY_PERMISSIONS_ACCESS_FINE_LOCATION = 11;
    public static final int MY_PERMISSIONS_RECORD_AUDIO = 12;
    public static final int MY_PERMISSIONS_READ_EXTERNAL = 13;
    public static final int MY_PERMISSIONS_CAMERA = 15;
    public static final int MY_PERMISSIONS_READ_CONTACT = 17;
    public static final int MY_PERMISSIONS_ACCESS_FINE_LOCATION_READ_CONTACTS = 18;
    public static final int MY_PERMISSIONS_CAMERA_AND_READ_EXTERNAL_STORAGE = 19;
    public static final int MY_PERMISSIONS_WRITE_EXTERNAL = 20;

    /**
     * Compared case-insensitively with Build.MANUFACTURER in showXiaomiWarning.
     */
    public static final String MANUFACTURER_XIAOMI = "xiaomi";





    /**
     * Compares a dotted version string with the device's fwv, fwsv and fwr fields one part at a
     * time, so the first part that differs decides the result. For example, "2.3.1" against device
     * 2.2.9 gives true because 3 > 2, and equal versions give false. A null string gives false.
     * Any other string must hold at least three dot-separated integers, or the split indexing or
     * Integer.valueOf throws.
     */
    public static boolean isBiggerThenDeviceFWVersion(HDevice hDevice, String free_fw_version) {
        boolean biggerThenDeviceFWVersion = false;
        if (free_fw_version != null) {
            int fwVersion, fwSubversion, fwRevision;
            String[] split = free_fw_version.split("\\.");
            Log.d("FIX_CHECK_UPDATE_V", "hDevice.getFwv() = " + hDevice.getFwv() + "; hDevice.getFwsv() = " + hDevice.getFwsv() + "; hDevice.getFwr() = " + hDevice.getFwr());
            fwVersion = Integer.valueOf(split[0]);
            fwSubversion = Integer.valueOf(split[1]);
            fwRevision = Integer.valueOf(split[2]);
            Log.d("FIX_CHECK_UPDATE_V", "fwVersion = " + fwVersion + "; fwSubversion = " + fwSubversion + "; fwRevision = " + fwRevision);
            if (fwVersion > hDevice.getFwv()) {
                biggerThenDeviceFWVersion = true;
            } else if (fwVersion == hDevice.getFwv() && fwSubversion > hDevice.getFwsv()) {
                biggerThenDeviceFWVersion = true;
            } else if (fwVersion == hDevice.getFwv() && fwSubversion == hDevice.getFwsv() && fwRevision > hDevice.getFwr()) {
                biggerThenDeviceFWVersion = true;
            }
        }
        return biggerThenDeviceFWVersion;
    }

    /**
     * Показывает диалог с запросом Location Settings.
     */
    public static void checkLocation(final Activity activity) {
        // A new client is built on every call and disconnected inside the result callback, so each
        // call opens and closes its own connection.
        GoogleApiClient.Builder builder1 = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API);

        GoogleApiClient mGoogleApiClient = builder1.build();
        mGoogleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(locationSettingsResult -> {

            final Status status = locationSettingsResult.getStatus();
            mGoogleApiClient.disconnect();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    break;
                // When the user can fix the settings, a system dialog is shown. Its outcome
                // reaches the activity's onActivityResult with request code 1000. If sending that
                // intent fails, the exception is ignored and no dialog appears.
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        status.startResolutionForResult(activity, 1000);
                    } catch (IntentSender.SendIntentException e) {
                    }
                    break;
                // Success and settings that no dialog can change both need no action here.
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    break;
            }
        });
    }

    /**
     * Запрос строки и паттерна на валидность.
     *
     * @param string  - строка
     * @param pattern - паттерн
     * @return - true - паттерн подходит под строку
     */
    public static boolean isValidByPattern(String string, String pattern) {
        // The pattern is compiled on every call, and matches() requires the whole string to match,
        // not just a substring.
        Pattern compile = Pattern.compile(pattern);
        Matcher matcher = compile.matcher(string);
        return matcher.matches();
    }

    /**
     * Проверка валидности номера телефона.
     */
    public static boolean checkIsPhoneNumberValid(String phone) {
        // Requires a plus sign followed by 11 to 15 digits, where each digit except the last may
        // be followed by one space. For example, "+1 234 567 8901" has 11 digits and matches,
        // while "+123456789" has only 9 digits and fails.
        String PHONE_PATTERN = "^\\+(?:[0-9] ?){10,14}[0-9]$";
        // A blank string is rejected before the regex runs. The untrimmed string is what gets
        // matched, so leading or trailing spaces also fail. A null phone throws at trim().
        return (phone.trim().length() != 0) && isValidByPattern(phone, PHONE_PATTERN);
    }

    /**
     * Translate dips into pixel.
     *
     * @return - value
     */
    public static int getGalleryGridPadding(Context context, int dips) {
        // Converts using the display density and truncates toward zero. For 8 dips the result is
        // 16 at density 2.0 and 12 at density 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Get gallery grid cell width.
     */
    public static int getGalleryGridWidth(Context context, int gridColumns, int colSpacing) {
        // Subtracts the gaps around and between the columns from the screen width, then splits the
        // rest evenly. For example, 1080 px, 3 columns and 12 px spacing give (1080 - 4 * 12) / 3
        // = 344. Integer division drops any remainder, and zero columns throws
        // ArithmeticException.
        return (getScreenWidth(context) - (gridColumns + 1) * colSpacing) / gridColumns;
    }

    /**
     * Get width screen.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        try {
            // Older platform versions lack Display.getSize, so the getWidth and getHeight calls
            // fill the point instead.
            display.getSize(size);
        } catch (NoSuchMethodError ignore) { // Older device
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size.x;
    }

    /**
     * Show dialog with request permission.
     */
    public static void showPermissionDialog(Activity activity, @NonNull String permissionType, int permissionRes) {
        // Requests only when the permission is not yet granted, so a granted permission produces
        // no dialog and no onRequestPermissionsResult callback.
        if (ContextCompat.checkSelfPermission(activity,
                permissionType) != PackageManager.PERMISSION_GRANTED) {
            /* Открываем диалог с запросом разрешения */
            ActivityCompat.requestPermissions(activity,
                    new String[]{permissionType},
                    permissionRes);
        }
    }

    /**
     * Показать диалог с перечнем запрашиваемых разрешений
     * пример использования: CUtils.showMultiplePermissionDialog(
     * activity,
     * new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS},
     * MY_PERMISSIONS_ACCESS_FINE_LOCATION_READ_CONTACTS);
     */
    public static void showMultiplePermissionDialog(Activity activity, String[] permissionTypes, int permissionRes) {
        // Collects only the permissions still missing, so the dialog never asks again for granted
        // ones. If none are missing, no request is made and no callback arrives.
        List<String> permissions = new ArrayList<>();
        for (String permissionType : permissionTypes) {
            if (ContextCompat.checkSelfPermission(activity,
                    permissionType) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permissionType);
            }
        }

        if (!permissions.isEmpty()) {
            String[] arrPermissions = new String[permissions.size()];
            permissions.toArray(arrPermissions);

            /* Открываем диалог с запросом разрешения */
            ActivityCompat.requestPermissions(activity,
                    arrPermissions,
                    permissionRes);
        }
    }

    /**
     * Parse string to int, and if exception return default value
     */
    public static int safeParseInt(String intString, int defaultValue) {

        try {
            // Catching Exception covers null, empty, non-numeric and out-of-range input such as
            // "3000000000", and all of these return defaultValue.
            return Integer.parseInt(intString);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Parse string to int with limit min and max value
     */
    public static int safeParseIntWithLimit(String intString,
                                            int defaultValue,
                                            int minValue,
                                            int maxValue) {

        int value = safeParseInt(intString, defaultValue);
        // An out-of-range value falls back to defaultValue when the default lies within [minValue,
        // maxValue], and to minValue otherwise. For example, with range 1 to 10, "42" gives 5 when
        // the default is 5, and gives 1 when the default is 20. A failed parse takes the same
        // path, since it yields defaultValue.
        if (value < minValue || value > maxValue) {
            if (defaultValue >= minValue && defaultValue <= maxValue) {
                value = defaultValue;
            } else {
                value = minValue;
            }
        }

        return value;
    }

    /**
     * Parse string to float, and if exception return default value
     */
    public static Float safeParseFloat(String floatString, Float defaultValue) {

        try {
            // Float.parseFloat throws NullPointerException on null and NumberFormatException on
            // bad text, and both are caught. The default may itself be null.
            return Float.parseFloat(floatString);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Parse string to long, and if exception return default value
     */
    public static Long safeParseLong(String longString, Long defaultValue) {

        try {
            // Uses the same fallback rule as safeParseInt over the long range. The boxed result is
            // null when defaultValue is null.
            return Long.parseLong(longString);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Get default camera for guard service.
     *
     * @return 1 or 0 for the camera id, 110 if there are no cameras
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static int getDefaultCameraForGuard() {

        // Picks camera id 1 when there are two or more cameras, id 0 when there is exactly one,
        // and the marker 110 when there are none. The final return is reached only for a negative
        // count.
        int cntCameras = Camera.getNumberOfCameras();
        if (cntCameras > 1) {
            return 1;
        } else {
            switch (cntCameras) {
                case 1:
                    return 0;
                case 0:
                    return 110;
            }
        }

        return 110;
    }

    private static String getEndNameByCameraId(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Any facing other than front, including back, gets the "_b" suffix.
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "_f" : "_b";
    }

    /**
     * Prepare hash map of parameters for take photo api.
     * Camera 110 means no cameras, 100 means both cameras.
     */
    public static HashMap<Integer, String> prepareCameraParametersForTakePhoto(int camera, String preffixFileName, String directoryToSaveFile) {
        // Keys are camera ids, and values are file names built from the directory, the prefix and
        // the facing suffix. The value 110 yields null, which callers must check for. The value
        // 100 yields two entries, for ids 0 and 1.
        HashMap<Integer, String> params = new HashMap();
        if (camera == 110) {
            params = null;
        } else if (camera == 100) {
            params.put(0,
                    CUtilsFile.getPatternNameFileToSavePhoto(directoryToSaveFile, preffixFileName,
                            getEndNameByCameraId(0)));
            params.put(1,
                    CUtilsFile.getPatternNameFileToSavePhoto(directoryToSaveFile, preffixFileName,
                            getEndNameByCameraId(1)));
        } else {
            // Ids 0 and 1, the back and front facing constants, are kept as the key. Any other id
            // is stored under key 0, while the suffix is still taken from the id that was passed
            // in.
            int indexCamera = (camera == Camera.CameraInfo.CAMERA_FACING_BACK
                    || camera == Camera.CameraInfo.CAMERA_FACING_FRONT) ? camera : 0;
            params.put(indexCamera,
                    CUtilsFile.getPatternNameFileToSavePhoto(directoryToSaveFile, preffixFileName,
                            getEndNameByCameraId(camera)));
        }
        return params;
    }

    /*---------------------------------------- AUDIO ----------------------------------------*/
    public static boolean checkAudioPermission(Context context) {
        // Each check returns true only for PERMISSION_GRANTED and never prompts the user, unlike
        // showPermissionDialog.
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /*---------------------------------------- CAMERA ----------------------------------------*/
    public static boolean checkCameraPermission(Context context) {
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /*---------------------------------------- READ EXTERNAL ----------------------------------------*/
    public static boolean checkExternalReadPermission(Context context) {
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /*---------------------------------------- WRITE EXTERNAL ----------------------------------------*/
    public static boolean checkExternalWritePermission(Context context) {
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

/*---------------------------------------- ACCESS_FINE_LOCATION ----------------------------------------*/

    /**
     * Check that either coarse or fine location permission is granted.
     */
    public static boolean checkLocationPermission(Context context) {
        int permissionCheckAccessCoarseLocation = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionCheckAccessFineLocation = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionCheckAccessCoarseLocation == PackageManager.PERMISSION_GRANTED
                || permissionCheckAccessFineLocation == PackageManager.PERMISSION_GRANTED;
    }


/*---------------------------------------- XIAOMI ----------------------------------------*/

    public static void showXiaomiWarning(Context context, Class classWarningActivity) {
        // The application context must be a RenravoApp, or the cast throws ClassCastException.
        RenravoSharedPreferences sharedPreferences = (RenravoSharedPreferences) ((RenravoApp) context.getApplicationContext()).getRenravoPreferences();
        // The warning opens only on that manufacturer's devices and only while the
        // SHOW_XIAOMI_MESSAGE preference reads false. This method never sets that preference
        // itself.
        if (Build.MANUFACTURER.equalsIgnoreCase(MANUFACTURER_XIAOMI)
                && !sharedPreferences.getBooleanPreference("SHOW_XIAOMI_MESSAGE")) {
            Intent intent = new Intent(context, classWarningActivity);
            context.startActivity(intent);
        }
    }
}
