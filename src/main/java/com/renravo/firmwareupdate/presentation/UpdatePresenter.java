/*
 * Drives a device firmware update from the version check to the bootloader hand-off, and reports
 * each stage to an attached view. startUpdateProcess picks an update.json URL by hardware and
 * build type and passes it to CheckVersionOnServerInteractor. onServerVersionChecked stores the
 * expected MD5 and firmware path. checkFirmwareFile calls startFirmwareUpdate directly when a
 * local file's MD5 matches; otherwise it starts DownloadFirmwareInteractor. startFirmwareUpdate
 * moves the device into bootloader mode and asks the service to start flashing, and
 * updatedSuccessfully closes the cycle. setDevice must be called first, because almost every step
 * reads mDevice.
 */
package com.renravo.firmwareupdate.presentation;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renravo.BuildConfig;
import com.renravo.R;
import com.renravo.core.ConstantsCore;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.UserAccountManager;
import com.renravo.core.device.Device;
import com.renravo.core.device.RenravoKey2;
import com.renravo.core.device.MiniTag;
import com.renravo.firmwareupdate.domain.CheckVersionOnServerInteractor;
import com.renravo.firmwareupdate.domain.DownloadFirmwareInteractor;
import com.renravo.sdk.HConnection;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HDisconnectBootloaderCommand;
import com.renravo.sdk.command.HRestartToBootloaderCommand;
import com.renravo.sdk.exceptions.HException;
import com.renravo.utils.CUtils;
import com.renravo.utils.CUtilsFile;
import com.renravo.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.Router;
import viper.ViperPresenter;

/**
 * Singleton scope means one presenter, and so one set of pending path, checksum and rebond state,
 * serves every screen that injects it.
 */
@Singleton
public class UpdatePresenter extends ViperPresenter<UpdateViewCallbacks, Router> {
    @Inject
    public UpdatePresenter(ServiceMainAccessor serviceMainAccessor) {
        mServiceClient = serviceMainAccessor;
    }

    private final String TAG = "firmware_update";

    /**
     * The device being updated. It is set through setDevice and read by almost every step, so it
     * must be non-null before the update starts.
     */
    private HDevice mDevice;
    /**
     * The bootloader-side device record: either a new entry at the incremented address, or mDevice
     * itself when it is already in bootloader mode.
     */
    private Device mBootDevice;
    private ServiceMainAccessor mServiceClient;
    /**
     * Computed in onServerVersionChecked and passed to both finish steps, so the view knows
     * whether rebonding applies.
     */
    private boolean isRebondNeeded;

    /**
     * A device below this version being updated to this version or later needs rebonding; see
     * isRebondNeeded.
     */
    private static final String REBOND_VERSION = "1.2.43";

    /**
     * STr3 paths serve every type other than RENRAVO_KEY_2 and STr4 paths serve RENRAVO_KEY_2.
     * startUpdateProcess chooses the release, beta or alpha channel from the build type.
     */
    private static final String RENRAVO_1_URL_MT_JSON_RELEASE = BuildConfig.UPDATE_URL + "/firmware/STr3/release/update.json";
    private static final String RENRAVO_1_URL_MT_JSON_BETA = BuildConfig.UPDATE_URL + "/firmware/STr3/beta/update.json";
    private static final String RENRAVO_1_URL_MT_JSON_ALPHA = BuildConfig.UPDATE_URL + "/firmware/STr3/alpha/update.json";
    private static final String RENRAVO_2_URL_MT_JSON_RELEASE = BuildConfig.UPDATE_URL + "/firmware/STr4/release/update.json";
    private static final String RENRAVO_2_URL_MT_JSON_BETA = BuildConfig.UPDATE_URL + "/firmware/STr4/beta/update.json";
    private static final String RENRAVO_2_URL_MT_JSON_ALPHA = BuildConfig.UPDATE_URL + "/firmware/STr4/alpha/update.json";

    public HDevice getDevice() {
        return mDevice;
    }

    public Device getBootDevice() {
        return mBootDevice;
    }

    // The bootloader uses the device address with its last byte incremented (wrapping at 0xFF).
    static String incrementMacAddress(String mac) {
        // Reads the last two characters as a hex byte, so the address must end in two hex digits
        // or parseInt throws NumberFormatException. For example, "…:0F" gives 15, which becomes 16
        // and then "10"; "…:FF" gives 256, which is rewritten to "00".
        String macEndString = mac.substring(mac.length() - 2, mac.length());
        int macEndInt = Integer.parseInt(macEndString, 16);

        macEndInt = macEndInt + 0x1;
        macEndString = Integer.toHexString(macEndInt);

        if (macEndInt == 0x100) {
            macEndString = "00";
        }
        // toHexString drops leading zeros, so 0x0A comes back as "a"; this padding keeps the byte
        // two characters wide.
        if (macEndString.length() < 2) {
            macEndString = "0" + macEndString;
        }
        mac = mac.substring(0, mac.length() - 2);
        mac += macEndString;
        // The whole address is upper-cased, so a lower-case input comes back in upper case.
        mac = mac.toUpperCase();
        return mac;
    }

    /**
     * Builds a bootloader-side Device of the same family as mDevice and clears any bond for its
     * address. It marks the device as a bootloader entry owned by the current account, then asks
     * the service to link to it.
     */
    private void addBootloaderDevice(String macAddr) {
        if (mDevice.getType() == HDevice.TYPE.RENRAVO_KEY_2) {
            mBootDevice = new RenravoKey2(macAddr);
        } else {
            mBootDevice = new MiniTag(macAddr);
        }
        removeBonding(mBootDevice);
        mBootDevice.setName(mDevice.getName() + " - Bootloader");
        mBootDevice.setBootloaderMode(true);
        mBootDevice.setUserId(UserAccountManager.getAccountName());
        Log.d("firmware_update", "4 reconnect in bootloader started");
        mServiceClient.processLinkTag(mBootDevice);

    }

    private void disconnectBootloader(HDevice device) {
        try {
            // Queued with a 5000 ms timeout and no callback, so the outcome is not reported; a
            // failure to queue is only printed.
            HDisconnectBootloaderCommand command = new HDisconnectBootloaderCommand(device, 5000L, null);
            device.addCommand(command);
        } catch (HException e) {
            e.printStackTrace();
        }
    }

    private String mMD5Sum = "";

    /**
     * Hashes the file in 1024-byte reads and compares the hex digest, ignoring case, with the MD5
     * stored by onServerVersionChecked. An IOException or a missing MD5 provider returns false,
     * which checkFirmwareFile treats as a mismatch and answers with a fresh download.
     */
    public boolean calculateFileChecksum(File file) {
        try (InputStream inputStream = new FileInputStream(file)) {
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0)
                    digest.update(buffer, 0, numRead);
            }
            byte[] md5Bytes = digest.digest();
            String localDigest = "";
            for (int i = 0; i < md5Bytes.length; i++) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps a two-digit byte
                // with its leading zero: 0x0A becomes "10a" and then "0a".
                localDigest += Integer.toString((md5Bytes[i] & 0xff) + 0x100, 16).substring(1);
            }
            return mMD5Sum.equalsIgnoreCase(localDigest);

        } catch (IOException e) {
            Log.d("firmware_update", e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * True only when the device has a known version (not "0.0.0") below REBOND_VERSION and the
     * server version reaches it. For example, now 1.2.40 with new 1.2.43 gives true, while now
     * 1.2.43 gives false.
     */
    private boolean isRebondNeeded(String versionNow, String versionNew) {
        Log.d("firmware_update", "now: " + versionNow + " new: " + versionNew);
        return !versionNow.equals("0.0.0") && compareVersions(versionNow, REBOND_VERSION) < 0 && compareVersions(versionNew, REBOND_VERSION) >= 0;
    }

    /**
     * Compares dot-separated parts as numbers after stripping non-digits, and treats missing or
     * empty parts as 0. "1.2.9" against "1.2.43" returns -1 at the third part (9 < 43), and "1.2"
     * equals "1.2.0".
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].replaceAll("\\D", "") : "";
            String sb = i < pb.length ? pb[i].replaceAll("\\D", "") : "";
            long na = sa.isEmpty() ? 0 : Long.parseLong(sa);
            long nb = sb.isEmpty() ? 0 : Long.parseLong(sb);
            if (na != nb) {
                return na < nb ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Looks up the adapter's BluetoothDevice for the address and lets HConnection drop its bond; a
     * null device is ignored.
     */
    private void removeBonding(HDevice device) {
        if (device != null) {
            BluetoothManager bluetoothManager = (BluetoothManager) mServiceClient.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            BluetoothDevice btDevice = bluetoothAdapter.getRemoteDevice(device.getMacAddress());
            HConnection.removeBonding(btDevice);
        }
    }

    /**
     * The checksum and path are stored before the null check, so they are kept even when no server
     * version came back; in that case the view is not told anything. A non-empty path makes
     * startUpdateProcess do nothing until updateCanceled or updatedSuccessfully clears it.
     * Otherwise the view goes to the update step when CUtils finds the server version newer, and
     * to the finish step if not.
     */
    public void onServerVersionChecked(String serverVersion, String htmlVersion, String pathFirmware, String mdS5Sum) {
        Log.d("UPDATE_OS_PROC", "UpdatePresenter, onServerVersionChecked");
        mMD5Sum = mdS5Sum;
        mLastPathFw = pathFirmware;
        if (serverVersion != null) {
            String version = mDevice.getStringVersion();
            isRebondNeeded = isRebondNeeded(version, serverVersion);
            if (hasView()) {
                if (hasView() && CUtils.isBiggerThenDeviceFWVersion(mDevice, serverVersion)) {
                    getView().toUpdateStep(serverVersion, pathFirmware);
                } else {
                    if (hasView()) {
                        getView().toFinishStep(R.string.user_have_recent_fw_version, isRebondNeeded);
                    }
                }
            }
        }
    }

    /**
     * Asks the running firmware to restart into its bootloader, with a 5000 ms timeout. On a reply
     * it broadcasts the updating action for the original address and tells the service to flash at
     * mBootDevice's address, so initBootloader must have set mBootDevice first. Errors and
     * timeouts reach the view through onErrorOnMainThread.
     */
    private void sendCommandRunBootloader() {
        Log.d(TAG, "SEND COMMAND TO THE KEY TO RUN BOOTLOADER " + mDevice.getMacAddress());
        Log.d("UPDATE_OS_PROC", "sendCommandRunBootloader send command");
        try {
            HCommand cmd = new HRestartToBootloaderCommand(mDevice, 5000L, new HCommand.HCommandCallback() {
                @Override
                public void onError(HCommand command) {
                    Log.d(TAG, "Run BOOT onError: " + command.getResult().getStringRepresent());
                    Log.d("UPDATE_OS_PROC", "sendCommandRunBootloader onError");
                    onErrorOnMainThread(command.getResult().getStringRepresent());
                }

                @Override
                public void onDataReceived(HCommand command) {
                    Log.d(TAG, "Run BOOT onDataReceived");
                    Log.d("UPDATE_OS_PROC", "sendCommandRunBootloader onDataReceived");

                    Intent intent = new Intent("com.renravo.sdk.ACTTON_DEVICE_UPDATING");
                    intent.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS", mDevice.getMacAddress());
                    mServiceClient.getContext().sendBroadcast(intent);

                    mServiceClient.startedUpdatedOs(mBootDevice.getMacAddress(), false);
                }

                @Override
                public void onCallbackTimeout(HCommand command) {
                    Log.d(TAG, "Run BOOT onCallbackTimeout");
                    Log.d("UPDATE_OS_PROC", "sendCommandRunBootloader onCallbackTimeout");
                    onErrorOnMainThread("Run BOOT onCallbackTimeout");
                }

                @Override
                public void onCommandTimeout(HCommand command) {
                    Log.d(TAG, "Run BOOT onCommandTimeout");
                    Log.d("UPDATE_OS_PROC", "sendCommandRunBootloader onCommandTimeout");
                    onErrorOnMainThread("Run BOOT onCommandTimeout");

                }
            });
            mDevice.addCommand(cmd);
        } catch (HException e) {
            Log.d(TAG, "Run BOOT sendCommandRunBootloader() -> catch!!!!!!! " + mDevice.getMacAddress());
            Log.d(TAG, e.getMessage());
            // A failure to queue the command is reported directly, on whatever thread ran the
            // delayed post.
            onError(e);
        }
    }

    /**
     * Command callbacks run on the command queue's thread; the view is told on the main thread.
     */
    private void onErrorOnMainThread(String message) {
        new Handler(Looper.getMainLooper()).post(() -> onError(new Exception(message)));
    }

    /**
     * A device in normal mode gets its bootloader entry registered first, and the restart command
     * follows 1000 ms later. A device already in bootloader mode is its own boot device, so the
     * updating broadcast and the service start happen at once.
     */
    void startFirmwareUpdate() {
        if (!mDevice.isBootloaderMode()) {
            initBootloader();
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                sendCommandRunBootloader();
            }, 1000);
        } else {
            mBootDevice = (Device) mDevice;

            Intent intent = new Intent("com.renravo.sdk.ACTTON_DEVICE_UPDATING");
            intent.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS", mDevice.getMacAddress());
            mServiceClient.getContext().sendBroadcast(intent);

            mServiceClient.startedUpdatedOs(mBootDevice.getMacAddress(), false);
        }
    }

    private void initBootloader() {
        updateStatus(Utils.getString(R.string.update_switching_to_boot));
        addBootloaderDevice(incrementMacAddress(mDevice.getMacAddress()));
    }

    public void updateStatus(String newStatus) {
        if (hasView()) {
            getView().notifyStatusChanged(newStatus);
        }
    }

    /**
     * Checks whether the FW file already exists and compares its MD5 sum with the one from the server.
     * If the file does not match or does not exist, downloads it from the server.
     *
     * @param pathFirmware - url for download template
     */
    public void checkFirmwareFile(String pathFirmware) {
        updateStatus(Utils.getString(R.string.update_check_firmware_file));
        CUtilsFile.createDirIfNotExist(ConstantsCore.getApkSourceDir());
        File fileFw = new File(ConstantsCore.getPathFirmware());
        if (!fileFw.exists()) {
            new DownloadFirmwareInteractor(this).execute(pathFirmware);
        } else if (calculateFileChecksum(fileFw)) {
            startFirmwareUpdate();
        } else {
            new DownloadFirmwareInteractor(this).execute(pathFirmware);
        }
    }

    /**
     * Shows the exception message on the error step; with no view attached, the error is dropped.
     */
    public void onError(Exception ex) {
        if (hasView()) {
            getView().toErrorStep(ex.getMessage());
        }
    }

    /**
     * The firmware URL from the last version check. A non-empty value blocks startUpdateProcess;
     * updateCanceled and updatedSuccessfully clear it.
     */
    private String mLastPathFw = "";

    /**
     * The update status is held by the service, not by this presenter, so it is shared with the
     * service's other users.
     */
    public String getUpdateStatus() {
        return mServiceClient.getUpdateStatus();
    }

    public void setUpdateStatus(String updateStatus) {
        mServiceClient.setUpdateStatus(updateStatus);
    }

    public void setDevice(HDevice device) {
        this.mDevice = device;
    }

    public void updateCanceled() {
        mLastPathFw = "";
    }

    /**
     * Does nothing while mLastPathFw holds a path. Otherwise it chooses STr4 for RENRAVO_KEY_2 and
     * STr3 for other types, then picks the channel from the build type: debug uses alpha, beta
     * uses beta, and release or any other type uses release.
     */
    public void startUpdateProcess() {
        if (mLastPathFw == null || mLastPathFw.isEmpty()) {
            updateStatus(Utils.getString(R.string.update_check_version));
            Log.d("UPDATE_OS_PROC", "UpdatePresenter, startUpdateProcess()");
            String hardware_version = "STr3";
            if (mDevice.getType() == HDevice.TYPE.RENRAVO_KEY_2) {
                hardware_version = "STr4";
            }

            String urlJSON = "";
            switch (BuildConfig.BUILD_TYPE) {
                case "debug":
                    urlJSON = hardware_version.equalsIgnoreCase("STr3") ? RENRAVO_1_URL_MT_JSON_ALPHA : RENRAVO_2_URL_MT_JSON_ALPHA;
                    break;
                case "beta":
                    urlJSON = hardware_version.equalsIgnoreCase("STr3") ? RENRAVO_1_URL_MT_JSON_BETA : RENRAVO_2_URL_MT_JSON_BETA;
                    break;
                case "release":
                    urlJSON = hardware_version.equalsIgnoreCase("STr3") ? RENRAVO_1_URL_MT_JSON_RELEASE : RENRAVO_2_URL_MT_JSON_RELEASE;
                    break;
                default:
                    urlJSON = hardware_version.equalsIgnoreCase("STr3") ? RENRAVO_1_URL_MT_JSON_RELEASE : RENRAVO_2_URL_MT_JSON_RELEASE;
                    break;
            }
            new CheckVersionOnServerInteractor(this).execute(mDevice.getMacAddress(), urlJSON);
        }
    }

    /**
     * Needs mBootDevice as set by startFirmwareUpdate. It clears the boot device's bond and
     * disconnects the bootloader only for RENRAVO_KEY_2. It then resets mLastPathFw so that a
     * later startUpdateProcess runs a fresh check.
     */
    public void updatedSuccessfully() {
        removeBonding(mBootDevice);
        if (mBootDevice.getType() == HDevice.TYPE.RENRAVO_KEY_2) {
            disconnectBootloader(mBootDevice);
        }
        mLastPathFw = "";
        if (hasView()) {
            getView().toFinishStep(R.string.device_updated_successefully, isRebondNeeded);
        }
    }
}
