/*
 * Rewrites a device's firmware or bootloader image from a file as a chain of asynchronous
 * commands, where each command's success callback queues the next step: erase, init, transfer of
 * 1024-byte portions as 64 packages of 16 bytes, commit of each portion, transfer of the
 * signature, then apply. The image file is re-read and split by offsets from its 48-byte header on
 * every erase and init, and later steps use the byte arrays from that read. Counters for the
 * current portion, committed portions, lost packages and apply retries are shared across the
 * callbacks. They decide where startWriteOs resumes and when a failing run falls back to a full
 * erase. Each stage reports to the app through broadcast Intents carrying a step string, a
 * bootloader-or-firmware flag and, on commit, a percentage.
 */
package com.renravo.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renravo.sdk.command.HApplyBootloaderCommand;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HCommitBootloaderCommand;
import com.renravo.sdk.command.HEraseCommand;
import com.renravo.sdk.command.HEraseRenravo2Command;
import com.renravo.sdk.command.HInitBootloaderCommand;
import com.renravo.sdk.command.HXferBootloaderCommand;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//executes the procedure of OS rewrite for RENRAVO KEY
public class HDeviceBootloaderProcessor
{
    /**
     * Image file path; the file is read on every erase and init and deleted after a successful
     * firmware apply.
     */
    private String pathFirmware;
    /**
     * Selects which section, key and signature are written; a successful bootloader apply switches
     * it to FIRMWARE.
     */
    public Memory mCurrentMemoryType;
    public enum Memory {BOOTLOADER, FIRMWARE}
    public static final String TAG = "UPDATE_OS_PROC";
    public static final String ACTION_DEVICE_PROGRESS_WF = "com.renravo.sdk.ACTION_DEVICE_PROGRESS_WF";
    public static final String ACTION_ERASE_DEVICE_PROGRESS_WF = "com.renravo.sdk.ACTION_DEVICE_PROGRESS_WF_ERASE";
    public static final String ACTION_INIT_DEVICE_PROGRESS_WF = "com.renravo.sdk.ACTION_DEVICE_PROGRESS_WF_INIT";
    public static final String ACTION_COMMIT_DEVICE_PROGRESS_WF = "com.renravo.sdk.ACTION_DEVICE_PROGRESS_WF_COMMIT";
    public static final String ACTION_APPLY_DEVICE_PROGRESS_WF = "com.renravo.sdk.ACTION_DEVICE_PROGRESS_WF_APPLY";

    /**
     * Extra keys shared by the progress broadcasts; STEP_KEY carries one of the step strings
     * below, MEMORY_TYPE a boolean that is true for the bootloader.
     */
    public static final String STEP_KEY = "com.renravo.sdk.STEP_PROGRESS";
    public static final String MEMORY_TYPE = "com.renravo.sdk.MEMORY_TYPE";
    public static final String PERCENT_PROGRESS = "com.renravo.sdk.PERCENT_PROGRESS";

    public static final String DATA_DELETED = "com.renravo.sdk.bootloader.data_deleted";
    public static final String DATA_DELETING = "com.renravo.sdk.bootloader.data_deleting";
    public static final String DATA_NOT_DELETING_BATTERY_LOW = "com.renravo.sdk.bootloader.deleting_battary_low";
    public static final String INIT_SUCCESS = "com.renravo.sdk.bootloader.itit_succes";
    public static final String COMMIT_PORTION = "com.renravo.sdk.bootloader.commit_portion";
    public static final String APPLY_SUCCESS = "com.renravo.sdk.bootloader.apply_success";

    /**
     * Portions being transferred: the data portions built by xferBootloader, replaced by the
     * signature portions once xferForSign runs.
     */
    private List<byte[]> listPortions;
    private Context context;
    /**
     * Whole image file as read by readHexFile; the header, key, image and signature arrays below
     * are copied out of it.
     */
    private byte[] bFile;
    private byte[] header;
    private byte[] firmware;
    private byte[] signature;
    private byte[] key16;

    private byte[] bootloader;
    private byte[] signatureBootloader;
    private byte[] key16Bootloader;
    private byte[] errorData;
    /**
     * Number of data portions, set by xferBootloader; commitPortion compares the advanced position
     * with it, and apply sends it to the device.
     */
    int portionCount;

    /**
     * Index of the next data portion to send; it advances only on a successful commit.
     */
    private int currentPortion = 0;
    /**
     * Resends made for the current portion; reset to 0 on each successful commit.
     */
    private int packagesLost = 0;
    /**
     * Zero here makes startWriteOs start over with an erase.
     */
    private int completedPortions = 0;
    /**
     * Signature retries left after BOOTLOADER_ERROR_SIGN; once it drops below zero the run
     * restarts from erase and this returns to 6.
     */
    private int countApply = 6;
    /**
     * Firmware size taken from the header, passed to the RENRAVO_KEY_2 erase command.
     */
    private int firmwareBlocksSize;

    private HDevice hDevice;
    private HDeviceDispatcher hDeviceDispatcher;
    public static final String DEVICE_NAME = "Bootloader";

    /**
     * Pause in milliseconds after each queued package; the slow value applies once the bootloader
     * connection count exceeds 2, and both are 10 as set here.
     */
    private static int DELAY_SEND = 10;
    private static int DELAY_SEND_SLOW = 10;

    public Memory getCurrentMemoryType() {
        return mCurrentMemoryType;
    }

    public void setCurrentMemoryType(Memory mCurrentMemoryType) {
        this.mCurrentMemoryType = mCurrentMemoryType;
    }




    /**
     * Only stores references; the image file is first read when erase or init runs.
     */
    public HDeviceBootloaderProcessor(Context context, HDevice hDevice, HDeviceDispatcher hDeviceDispatcher,String pathFirmware, Memory memoryType)
    {
        this.hDevice = hDevice;
        this.hDeviceDispatcher = hDeviceDispatcher;
        this.context = context;
        this.pathFirmware = pathFirmware;
        mCurrentMemoryType =memoryType;
    }

    //main public method to write OS. Firstly it erases memory, then it inits bootloading via sending init command,
    //then it sends the data in portions, then the signature, and then it applies.
    public void startWriteOs()
    {
        // The connection enters bootloader mode before any branch queues a command.
        hDevice.getHConnection().setBootloaderMode(true);

        // This branch reuses the signature arrays filled by an earlier read in this same instance,
        // since xferForSign does not read the file itself.
        if(completedPortions > 0 && currentPortion >= portionCount)
        {
            //Если последняя портция произошла, то слать подпись и ждать аппликейт
            xferForSign();
        }
        else
        {
            // currentPortion is kept, so after init xferBootloader resumes from the saved position
            // instead of erasing.
            if(completedPortions > 0)
            {
                //Заново делаем инит. и затем далее продолжаем
                initBootloader();
            }
            else
            {
                //errasing memory and after success do init.
                Log.d(TAG, "startWriteOs -> eraseBootloaderMemory()");
                eraseBootloaderMemory();
            }
        }
    }
    private void readHexFile()
    {
        String filePath = pathFirmware;

        File file = new File(filePath);
        if(file !=null && file.exists())
        {
            // The buffer is sized to the whole file so that the signature can be taken from its
            // end.
            bFile = new byte[(int) file.length()];
            try
            {
                FileInputStream fis = new FileInputStream(file);
                fis.read(bFile);
                fis.close();

            } catch (IOException e) {
                // On a read failure the stack trace is printed and splitting still runs on
                // whatever the buffer holds.
                e.printStackTrace();
            }
            // The header must be copied first, since the firmware and bootloader splits read their
            // offsets and sizes from it.
            calculateHeader();
            calculateFirmware();
            calculateBootloader();
            calculateSignature();
        }
        else
        {
            // With no file, the arrays keep whatever an earlier read left, or stay null on a first
            // read.
            Logger.d("Val_log", "file doesn't exist");
        }
    }
    //splits the firmware data file: header, firmware, bootloader, signature
    private void calculateHeader() {
        // The first 48 bytes hold the section table: bytes 32..39 describe the bootloader and
        // bytes 40..47 the firmware.
        header = new byte[48];
        System.arraycopy(bFile, 0, header, 0, header.length);

    }
    private void calculateFirmware() {

        // Bytes 40..43 give the firmware section's offset in the file and bytes 44..47 its size,
        // both decoded by HProtoCoder.byteArrayToInt.
        byte[] cl = new byte[]{header[40], header[41],
                header[42], header[43]};

        int offSet = HProtoCoder.byteArrayToInt(cl);

        cl = new byte[4];
        System.arraycopy(header, 44, cl, 0, cl.length);

        int fwSize = HProtoCoder.byteArrayToInt(cl);
        Logger.d("test", "offset: " + offSet + " fw size: " + fwSize);
        Log.d("BACLUP_PROCEDURE", "FW SIZE in bytes = " + fwSize);
        firmwareBlocksSize = fwSize;
        firmware = new byte[fwSize];
        key16 = new byte[16];
        // The section starts with a 16-byte key followed by fwSize bytes of image; for example,
        // offset 4096 puts the key at 4096..4111 and the image from 4112 on.
        System.arraycopy(bFile, offSet, key16, 0, key16.length);

        System.arraycopy(bFile, offSet + key16.length, firmware, 0, firmware.length);
    }
    private void calculateBootloader() {

        // Same layout as the firmware, with the bootloader offset at header bytes 32..35 and its
        // size at 36..39.
        byte[] cl = new byte[]{header[32], header[33],
                header[34], header[35]};

        int offSet = HProtoCoder.byteArrayToInt(cl);

            cl = new byte[4];
            System.arraycopy(header, 36, cl, 0, cl.length);

            int fwSize = HProtoCoder.byteArrayToInt(cl);
        Logger.d("test", "offsetBootloader: " + offSet + " bt size: " + fwSize);

        bootloader = new byte[fwSize];
        key16Bootloader = new byte[16];
        System.arraycopy(bFile, offSet, key16Bootloader, 0, key16Bootloader.length);

        System.arraycopy(bFile, offSet + key16Bootloader.length, bootloader, 0, bootloader.length);

        // A 1024-byte bootloader signature follows directly after the key and image, so it starts
        // at offset + 16 + size.
        signatureBootloader = new byte[1024];

        System.arraycopy(bFile, offSet+key16Bootloader.length+fwSize, signatureBootloader, 0, signatureBootloader.length);
        }
    //the signature is taken from the end of the file
    private void calculateSignature()
    {
        //if Renravo key 2 signature will take 4096 bytes
        if(hDevice.getType() == HDevice.TYPE.RENRAVO_KEY_2)
        {
            Log.d("BACLUP_PROCEDURE", "calculateSignature RENRAVO_KEY_2 !!!!!!!!!!");

            // For example, a 100000-byte file gives a RENRAVO_KEY_2 signature of bytes
            // 95904..99999.
            signature = new byte[4096];
            System.arraycopy(bFile, bFile.length-4096, signature, 0, signature.length);
        }
        else
        {
            Log.d("BACLUP_PROCEDURE", "calculateSignature RENRAVO_KEY_1 !!!!!!!!!!!!");

            signature = new byte[1024];
            System.arraycopy(bFile, bFile.length-1024, signature, 0, signature.length);
        }
    }
    //splits data into portions of 1024 bytes
    private List<byte[]> getPortionsArray(byte[] byteFile) {
        List<byte[]> result = new ArrayList();
        int instancesCount = 1024;

        // Trailing bytes short of a full 1024 form a last portion padded with zeros. For example,
        // 2500 bytes give 3 portions, and the last one holds 452 bytes of data.
        int portionCount = (byteFile.length + instancesCount - 1) / 1024;
        // An empty input yields no portions at all.
        for(int portionIndex = 0; portionIndex < portionCount; portionIndex++)
        {
            byte[] instance = new byte[instancesCount];
            for(int i = 0; i < instancesCount && portionIndex*instancesCount + i < byteFile.length; i++)
            {
                instance[i] = byteFile[portionIndex*instancesCount + i];
            }
            result.add(instance);
        }
        return result;
    }
    /**
     * Splits a portion into 64 packages of 16 bytes keyed 0..63, so package k holds bytes
     * 16k..16k+15; the input must be at least 1024 bytes long, which every portion from
     * getPortionsArray is.
     */
    private HashMap<Integer, byte[]> getPackagesFromPortion(byte[] byteFile){
        HashMap<Integer, byte[]> result = new HashMap<>(64);
        for(int k = 0; k < 64; k++ ){
            byte[] xferLine = new byte[16];
            for(int i = 0; i < xferLine.length; i++)
            {
                xferLine[i] = byteFile[k*xferLine.length + i];
            }
           result.put(k,xferLine);
        }
        return result;
    }
    //error package was received. sends this portion again and commits it.
    //if errors are more than 5 then erases, init again and xfer again
    private void resendXferPackage() {
        // Six resends are allowed per portion: packagesLost reads 0..5 on them, and the seventh
        // lost-package reply finds 6 and restarts the whole write from erase with all position
        // counters cleared.
        if(packagesLost > 5)
        {
            currentPortion = 0;
            packagesLost = 0;
            completedPortions = 0;
            eraseBootloaderMemory();
            Log.d(TAG, "resendXferPackage -> eraseBootloaderMemory()");
        }
        else
        {
            byte[] currentPortionData;

            // When the position equals the portion count, portion 0 is sent instead of reading
            // past the end of the list.
            if (currentPortion == portionCount)
            {
                currentPortionData = listPortions.get(0);
            } else
            {
                currentPortionData = listPortions.get(currentPortion);
            }

            byte[] packages = new byte[8];
            // The device's error reply must hold at least 10 bytes, since bytes 2..9 are copied
            // here.
            System.arraycopy(errorData, 2, packages, 0, packages.length);
            HashMap<Integer, byte[]> packagesData = getPackagesFromPortion(currentPortionData);

            // The nested loops produce index packageBit + k*8, covering every package 0..63 of the
            // portion; for example, k 2 and packageBit 5 give package 21.
            for(int k = 0; k < packages.length; k++)
            {
                for(int packageBit = 0; packageBit < 8; packageBit++)
                {
                    try
                    {
                        // Packages are queued with no callback; only the following commit tells
                        // whether the device received them.
                        HXferBootloaderCommand hXferBootloaderCommand = new HXferBootloaderCommand(packageBit + k*8, packagesData.get(packageBit + k*8), hDevice, 5000L, null);
                        hDevice.addCommand(hXferBootloaderCommand);
                        try {
                            if(hDevice.getBootloaderConnectionCount() > 2)
                                Thread.sleep(DELAY_SEND_SLOW);
                            else
                                Thread.sleep(DELAY_SEND);
                        } catch (Exception e) {
                        }
                    }

                    catch (HExceptionProtoCoder hExceptionProtoCoder) {
                        hExceptionProtoCoder.printStackTrace();
                    } catch (HException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The same portion is committed again, and its callback either advances or comes back
            // here.
            commitPortion(currentPortion, currentPortionData);
            packagesLost++;


        }
    }
    //init bootloader mode before transferring. calls before each xfers series.
    private void initBootloader()
    {
        // The file is re-read so that the key and images sent after init match the file on disk.
        readHexFile();
        if(hDevice != null)
        {
            HInitBootloaderCommand hInitBootloaderCommand = null;
            byte[] sha256 = null;
            try
            {
                // The 16-byte key sent with init belongs to the section being written; with a null
                // memory type it stays null.
                if(mCurrentMemoryType == Memory.BOOTLOADER)
                {
                    sha256 = key16Bootloader;
                }
                else if(mCurrentMemoryType == Memory.FIRMWARE)
                {
                    sha256 = key16;
                }

                hInitBootloaderCommand = new HInitBootloaderCommand(sha256, hDevice, 5000L, new HCommand.HCommandCallback() {
                    @Override
                    public void onDataReceived(HCommand command) {

                        Log.d(TAG, "HInitBootloaderCommand onDataReceived");
                        HCommand.HCOMMAND_RESULT receivedErrorCode = command.getResult();

                        // Only BOOTLOADER_OK continues the chain; other results and the error and
                        // timeout callbacks queue nothing further.
                        if (receivedErrorCode == HCommand.HCOMMAND_RESULT.BOOTLOADER_OK)
                        {
                            sendBroadcastProgressInit(INIT_SUCCESS);

                            xferBootloader();
                        }

                    }

                    @Override
                    public void onError(HCommand command) {
                        Logger.d("Val_log", "ERROR INIT");
                        Log.d(TAG, "HInitBootloaderCommand onError");
                    }

                    @Override
                    public void onCommandTimeout(HCommand command) {
                        Logger.d("Val_log", "COMMAND TIMEOUT INIT");
                        Log.d(TAG, "HInitBootloaderCommand onCommandTimeout");

                    }

                    @Override
                    public void onCallbackTimeout(HCommand command) {
                        Logger.d("Val_log", "CALLBACK TIMEOUT INIT");
                        Log.d(TAG, "HInitBootloaderCommand onCallbackTimeout");

                    }
                });
                hDevice.addCommand(hInitBootloaderCommand);
            }

            catch (HExceptionProtoCoder hExceptionProtoCoder) {
                hExceptionProtoCoder.printStackTrace();
            } catch (HException e) {
                e.printStackTrace();
            }

        }
    }
    //erases memory before writing firmware to memory
    private void eraseBootloaderMemory()
    {
        // readHexFile runs first so that firmwareBlocksSize is set before the RENRAVO_KEY_2 erase
        // command is built.
        readHexFile();
        if (hDevice != null)
        {
            Log.d(TAG, "eraseBootloaderMemory() hDevice.getType() = "+hDevice.getType() + ", hDevice.getName()"+ hDevice.getName());
            if(hDevice.getType() == HDevice.TYPE.RENRAVO_KEY_2)
            {
                eraseBootloaderMemoryRenravo2();
            }
            else
            {
                eraseBootloaderMemoryRenravo1();
            }
        }
    }

    /**
     * Routes the erase result: OK goes on to init, WILL_ERASE asks for a reconnect without queuing
     * init, and low battery only reports.
     */
    private void doAfterBootloaderMemoryEraseSuccess(HCommand.HCOMMAND_RESULT
                                                             receivedErrorCode)
    {
        if (receivedErrorCode == HCommand.HCOMMAND_RESULT.BOOTLOADER_OK)
        {
            initBootloader();
            Log.d("BACLUP_PROCEDURE", "13.5 erasing firmware success");
            sendBroadcastProgressErase(DATA_DELETED);

        } else if (receivedErrorCode == HCommand.HCOMMAND_RESULT.BOOTLOADER_WILL_ERASE)
        {
            Log.d(TAG, "eraseBootloaderMemory(), HCOMMAND_RESULT.BOOTLOADER_WILL_ERASE");

            Log.d("BACLUP_PROCEDURE", "13.5 erasing firmware in progress");
            sendBroadcastProgressErase(DATA_DELETING);
            // The erase goes on in the device; from here this processor only asks the connection
            // to reconnect and queues no command.
            hDevice.getHConnection().scheduleConnect();
        }
        else if (receivedErrorCode == HCommand.HCOMMAND_RESULT.BOOTLOADER_LOW_BATTARY)
        {
            Log.d("BACLUP_PROCEDURE", "13.5 erasing firmware batterylow canceling");
            sendBroadcastProgressErase(DATA_NOT_DELETING_BATTERY_LOW);
        }
    }

    private void eraseBootloaderMemoryRenravo1()
    {
        try
        {
            Log.d(TAG, "1. try send command eraseBootloaderMemory RENRAVO_KEY_1");

            // The RENRAVO_KEY_1 erase passes only the memory type; its result goes to
            // doAfterBootloaderMemoryEraseSuccess, while the error and timeout callbacks only log.
            HEraseCommand hEraseCommand = new HEraseCommand(hDevice, 5000L, mCurrentMemoryType, new HCommand.HCommandCallback() {
                @Override
                public void onDataReceived(HCommand command) {

                    Log.d(TAG, "eraseBootloaderMemoryRenravo1 onDataReceived");
                    doAfterBootloaderMemoryEraseSuccess(command.getResult());

                }

                @Override
                public void onError(HCommand command) {
                    Logger.d("Val_log", "ERROR ERASE");
                    Log.d(TAG, "eraseBootloaderMemoryRenravo1 onError: " +command.getErrorData());
                }

                @Override
                public void onCommandTimeout(HCommand command) {
                    Logger.d("Val_log", "COMMAND TIMEOUT ERASE");
                    Log.d(TAG, "eraseBootloaderMemoryRenravo1 onCommandTimeout");
                }

                @Override
                public void onCallbackTimeout(HCommand command) {
                    Logger.d("Val_log", "CALLBACK TIMEOUT ERASE");
                    Log.d(TAG, "eraseBootloaderMemoryRenravo1 onCallbackTimeout");
                }


            });
            hDevice.addCommand(hEraseCommand);
        } catch (HExceptionProtoCoder hExceptionProtoCoder) {
            Log.d(TAG, "1. try send command eraseBootloaderMemoryRenravo1 catch HExceptionProtoCoder!!!");
            hExceptionProtoCoder.printStackTrace();
        } catch (HException e) {
            Log.d(TAG, "1. try send command eraseBootloaderMemoryRenravo1 catch HException!!!");
            e.printStackTrace();
        }

    }

    private void eraseBootloaderMemoryRenravo2()
    {
        try
        {
            Log.d(TAG, "1. try send command eraseBootloaderMemory RENRAVO_KEY_2");

            // Unlike the RENRAVO_KEY_1 erase, this one also passes the firmware size read from the
            // header.
            HEraseRenravo2Command hEraseRenravo2Command = new HEraseRenravo2Command(hDevice, 5000L, firmwareBlocksSize, mCurrentMemoryType,new HCommand.HCommandCallback() {
                @Override
                public void onDataReceived(HCommand command) {

                    doAfterBootloaderMemoryEraseSuccess(command.getResult());

                    Log.d(TAG, "eraseBootloaderMemoryRenravo2 onDataReceived");

                }

                @Override
                public void onError(HCommand command) {
                    Logger.d("Val_log", "ERROR ERASE");
                    Log.d(TAG, "eraseBootloaderMemoryRenravo2 onError: " +command.getErrorData());
                }

                @Override
                public void onCommandTimeout(HCommand command) {
                    Logger.d("Val_log", "COMMAND TIMEOUT ERASE");
                    Log.d(TAG, "eraseBootloaderMemoryRenravo2 onCommandTimeout");
                }

                @Override
                public void onCallbackTimeout(HCommand command) {
                    Logger.d("Val_log", "CALLBACK TIMEOUT ERASE");
                    Log.d(TAG, "eraseBootloaderMemoryRenravo2 onCallbackTimeout");
                }
            });
            hDevice.addCommand(hEraseRenravo2Command);
        } catch (HExceptionProtoCoder hExceptionProtoCoder) {
            Log.d(TAG, "1. try send command eraseBootloaderMemoryRenravo2 catch HExceptionProtoCoder!!!");
            hExceptionProtoCoder.printStackTrace();
        } catch (HException e) {
            Log.d(TAG, "1. try send command eraseBootloaderMemoryRenravo2 catch HException!!!");
            e.printStackTrace();
        }

    }
    //sends firmware or bootloader data divided by portions
    private void xferBootloader()
    {
        if(mCurrentMemoryType == Memory.FIRMWARE)
        {
            // Portions are rebuilt from the freshly read image on every init.
            listPortions = getPortionsArray(firmware);

            // After a full pass currentPortion equals the portion count, and a restart from erase
            // once apply's signature retries run out does not clear it, so it is reset to 0 here;
            // a position still in range resumes where it stopped.
            if(currentPortion >= listPortions.size())
            {
                currentPortion = 0;
                packagesLost = 0;
            }

            // The field is set here for commitPortion, apply and startWriteOs to read.
            portionCount = listPortions.size();
            byte[] portion = listPortions.get(currentPortion);
            xferForPortion();
        }
        else if(mCurrentMemoryType == Memory.BOOTLOADER)
        {
            listPortions = getPortionsArray(bootloader);

            if(currentPortion >= listPortions.size())
            {
                currentPortion = 0;
                packagesLost = 0;
            }

            portionCount = listPortions.size();
            byte[] portion = listPortions.get(currentPortion);
            xferForPortion();
        }

    }


    //sends one portion as 64 packages of 16 bytes with a pause after each package, then commits it

    private void xferForPortion()
    {

        if(currentPortion > listPortions.size())
        {
            //Если последняя портция произошла, то слать подпись и ждать аппликейт
            xferForSign();
        }
        else
        {

            // Each package is followed by a 10 ms pause, so queuing one portion's 64 packages
            // takes at least about 640 ms before its commit.
            byte[] byteFile = listPortions.get(currentPortion);

            int portionCount = listPortions.size();

                HashMap<Integer, byte[]> packagesData = getPackagesFromPortion(byteFile);
                for(int k = 0; k < packagesData.size(); k++)
                {
                    if(hDevice != null)
                    {
                        try
                        {
                            HXferBootloaderCommand hXferBootloaderCommand = new HXferBootloaderCommand(k, packagesData.get(k), hDevice, 5000L, null);
                            hDevice.addCommand(hXferBootloaderCommand);
                            try {
                                if(hDevice.getBootloaderConnectionCount() > 2)
                                    Thread.sleep(DELAY_SEND_SLOW);
                                else
                                    Thread.sleep(DELAY_SEND);
                            } catch (Exception e) {
                            }
                        }
                        catch (HExceptionProtoCoder hExceptionProtoCoder)
                        {
                            hExceptionProtoCoder.printStackTrace();
                        } catch (HException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // The commit is queued only after all 64 packages of the portion.
                commitPortion(currentPortion, byteFile);
        }
    }

    private void xferForSign()
    {
        if(mCurrentMemoryType == Memory.FIRMWARE)
        {
            listPortions = getPortionsArray(signature);
        }
        else if(mCurrentMemoryType == Memory.BOOTLOADER)
        {
            listPortions = getPortionsArray(signatureBootloader);
        }

        // This local shadows the field. The signature is sent whole from its first portion, its
        // packages numbered on across portions (a 4096-byte signature takes 0..255), and the
        // data-portion position is left unchanged.
        for (int currentPortion = 0; currentPortion < listPortions.size(); currentPortion++) {
        byte[] byteFile = listPortions.get(currentPortion);

        int portionCount = listPortions.size();

            HashMap<Integer, byte[]> packagesData = getPackagesFromPortion(byteFile);
            for(int k = 0; k < packagesData.size(); k++)
            {
                if(hDevice != null)
                {
                    try
                    {
                        HXferBootloaderCommand hXferBootloaderCommand = new HXferBootloaderCommand(currentPortion * 64 + k, packagesData.get(k), hDevice, 5000L, null);
                        hDevice.addCommand(hXferBootloaderCommand);
                        try {
                            if(hDevice.getBootloaderConnectionCount() > 2)
                                Thread.sleep(DELAY_SEND_SLOW);
                            else
                                Thread.sleep(DELAY_SEND);
                        } catch (Exception e) {
                        }
                    }

                    catch (HExceptionProtoCoder hExceptionProtoCoder) {
                        hExceptionProtoCoder.printStackTrace();
                    } catch (HException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
            // Apply is queued right after the last signature package; the signature gets no
            // commit, and its outcome arrives in apply's callback.
            apply();

    }

    //makes decission after sending portion. decides to send one more time, or stay and send xfer. if all are ok goes to apply.
    private void commitPortion(int currentPortion, byte[] byteFrag)
    {
        Log.d("BACLUP_PROCEDURE", "14 committing os portion" + currentPortion);
        if(hDevice != null)
        {
            try {

                // The parameter shadows the field, so the callback reads the position through the
                // outer instance and the committed index through the parameter.
                HCommitBootloaderCommand hCommitBootloaderCommand = new HCommitBootloaderCommand(currentPortion, byteFrag, hDevice, 5000L, new HCommand.HCommandCallback() {
                    @Override
                    public void onDataReceived(HCommand command)
                    {
                        HCommand.HCOMMAND_RESULT receivedErrorCode = command.getResult();
                        // Progress uses the position before it advances and is broadcast for every
                        // reply, a lost-package one included; for example, position 3 of 10
                        // portions gives 30.
                        int progress = (int) (100.0F * HDeviceBootloaderProcessor.this.currentPortion / portionCount);
                        sendBroadcastProgressCommit(COMMIT_PORTION, progress);
                        if(receivedErrorCode == HCommand.HCOMMAND_RESULT.BOOTLOADER_OK )
                        {
                            Log.d("BACLUP_PROCEDURE", "14 commit success" + currentPortion);
                            // completedPortions stores the count of committed portions.
                            // startWriteOs reads it to decide between re-init and erase.
                            completedPortions = currentPortion + 1;
                            HDeviceBootloaderProcessor.this.currentPortion++;
                            packagesLost = 0;
                            Logger.d("test", "curPor: " + HDeviceBootloaderProcessor.this.currentPortion + " size Por " + portionCount);
                            // With 10 portions, committing portion 9 moves the position to 10 and
                            // starts the signature; below that, the next portion is sent.
                            if (HDeviceBootloaderProcessor.this.currentPortion  == portionCount)
                            {
                                xferForSign();
                            }
                            else if(HDeviceBootloaderProcessor.this.currentPortion == portionCount+1)
                            {
                                Log.d("BACLUP_PROCEDURE", "15 reached size+1 portion call apply");
                                apply();
                            }
                            else
                            {
                                xferForPortion();
                            }
                        }

                        else if(receivedErrorCode == HCommand.HCOMMAND_RESULT.BOOTLOADER_LOST_PACKAGE)
                        {
                            Log.d("BACLUP_PROCEDURE", "14 commit UNsuccess repeating" + currentPortion);
                            // Kept in a field because resendXferPackage reads the lost-package
                            // bytes from it.
                            errorData = command.getErrorData();
                            resendXferPackage();
                        }

                    }

                    @Override
                    public void onError(HCommand command) {
                        Logger.d("Val_log", "ERROR COMMIT");
                    }

                    @Override
                    public void onCommandTimeout(HCommand command) {
                        Logger.d("Val_log", "COMMAND TIMEOUT COMMIT");
                    }

                    @Override
                    public void onCallbackTimeout(HCommand command) {
                        Logger.d("Val_log", "CALLBACK TIMEOUT COMMIT");
                    }
                });
                hDevice.addCommand(hCommitBootloaderCommand);
            }

            catch (HExceptionProtoCoder hExceptionProtoCoder) {
                hExceptionProtoCoder.printStackTrace();
            } catch (HException e) {
                e.printStackTrace();
            }

        }
    }
    private void apply()
    {
        if(hDevice != null)
        {
            try {
                Log.d("BACLUP_PROCEDURE", "16 apply finish command");
                // The portion count set by xferBootloader is sent with the apply command.
                HApplyBootloaderCommand hApplyBootloaderCommand = new HApplyBootloaderCommand(hDevice, portionCount, 5000L, new HCommand.HCommandCallback() {
                    @Override
                    public void onDataReceived(HCommand command)
                    {

                        HCommand.HCOMMAND_RESULT receivedErrorCode = command.getResult();
                        Logger.d("My_scanner",  "REEEEEEEEEEEEEEMMMMOOOOOOVEEEEEE BOOOT DEVIIIIICEEEEEEE!!!!!!! " + HDeviceBootloaderProcessor.this.hDevice.getMacAddress());
                        // The device leaves the scanning queue on any apply reply, before the
                        // result is checked.
                        HDeviceScanner.removeDeviceFromScanningQueue(HDeviceBootloaderProcessor.this.hDevice.getMacAddress());

                        if(receivedErrorCode == HCommand.HCOMMAND_RESULT.BOOTLOADER_OK )
                        {
                            // After a firmware apply the file is deleted and the device drops this
                            // processor; of the counters only completedPortions is cleared.
                            if (mCurrentMemoryType == Memory.FIRMWARE)
                            {
                                Log.d("BACLUP_PROCEDURE", "17 OK result for firmware");
                                sendBroadcastProgressApply(APPLY_SUCCESS);
                                deleteFileFirmware();
                                hDevice.setBootloaderProcessor(null);
                                completedPortions = 0;
                            }

                            else if(mCurrentMemoryType == Memory.BOOTLOADER)
                            {
                                // A finished bootloader clears the counters and switches to
                                // FIRMWARE without queuing anything, so the next startWriteOs
                                // finds completedPortions 0 and erases for the firmware.
                                Log.d("BACLUP_PROCEDURE", "17 OK result for bootloader");
                                completedPortions = 0;
                                currentPortion = 0;
                                packagesLost = 0;
                                mCurrentMemoryType = Memory.FIRMWARE;
                            }
                        }

                        else if(receivedErrorCode == HCommand.HCOMMAND_RESULT.BOOTLOADER_ERROR_SIGN)
                        {
                            Log.d("BACLUP_PROCEDURE", "17 NOT OK");
                            // countApply starts at 6: sign errors one to six leave 5..0 and resend
                            // the signature, and the seventh drops it to -1, which resets it and
                            // restarts from erase.
                            countApply--;
                            Log.d("BACLUP_PROCEDURE", "17 NOT OK"+countApply);
                            if(countApply < 0)
                            {
                                countApply = 6;
                                completedPortions = 0;
                                eraseBootloaderMemory();
                                Log.d(TAG, "apply() -> eraseBootloaderMemory()");
                            }
                            else
                                xferForSign();

                        }
                    }

                    @Override
                    public void onError(HCommand command) {
                        Logger.d("Val_log", "ERROR APPLY");
                    }

                    @Override
                    public void onCommandTimeout(HCommand command) {
                        Logger.d("Val_log", "COMMAND TIMEOUT APPLY");
                    }

                    @Override
                    public void onCallbackTimeout(HCommand command) {
                        Logger.d("Val_log", "CALLBACK TIMEOUT APPLY");
                    }
                });
                hDevice.addCommand(hApplyBootloaderCommand);
            } catch (HExceptionProtoCoder hExceptionProtoCoder) {
                hExceptionProtoCoder.printStackTrace();
            } catch (HException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called only after a successful firmware apply.
     */
    private void deleteFileFirmware()
    {
        File fileFirmware = new File(pathFirmware);
        if(fileFirmware.exists())
            fileFirmware.delete();
    }

    private void sendBroadcastProgressErase(String action){
        Intent intentBroad = new Intent(ACTION_ERASE_DEVICE_PROGRESS_WF);
        intentBroad.putExtra(STEP_KEY, action);
        // True for the bootloader, false for firmware or a null memory type.
        intentBroad.putExtra(MEMORY_TYPE, (mCurrentMemoryType==Memory.BOOTLOADER));
        context.sendBroadcast(intentBroad);
    }

    private void sendBroadcastProgressInit(String action){
        Intent intentBroad = new Intent(ACTION_INIT_DEVICE_PROGRESS_WF);
        intentBroad.putExtra(STEP_KEY, action);
        intentBroad.putExtra(MEMORY_TYPE, (mCurrentMemoryType==Memory.BOOTLOADER));
        context.sendBroadcast(intentBroad);
    }

    private void sendBroadcastProgressCommit(String action, int progress){
        Intent intentBroad = new Intent(ACTION_COMMIT_DEVICE_PROGRESS_WF);
        intentBroad.putExtra(STEP_KEY, action);
        intentBroad.putExtra(MEMORY_TYPE, (mCurrentMemoryType==Memory.BOOTLOADER));
        intentBroad.putExtra(PERCENT_PROGRESS, progress);
        context.sendBroadcast(intentBroad);
    }

    private void sendBroadcastProgressApply(String action){
        Intent intentBroad = new Intent(ACTION_APPLY_DEVICE_PROGRESS_WF);
        intentBroad.putExtra(STEP_KEY, action);
        intentBroad.putExtra(MEMORY_TYPE, (mCurrentMemoryType==Memory.BOOTLOADER));
        // The MAC address goes under a literal key that is not among the declared constants.
        intentBroad.putExtra("MAC_ADDRESS_KEY", hDevice.getMacAddress());
        context.sendBroadcast(intentBroad);
    }
}
