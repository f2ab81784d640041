/*
 * Restores a device's dynamic storage from an encrypted backup file. readFile reads the whole
 * file, decrypts it with AES/CBC using a key made from the password, drops a 144-byte header and
 * parses the XML into DbRecord entries. startBackupProcedure then queues one write command per
 * record. Each command's callback counts the record as written or failed, broadcasting progress on
 * each success. A finish broadcast is sent when both counts together reach the number of records.
 * A wrong password, decryption failure or unreadable file is reported by broadcast instead.
 */
package com.renravo.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HWriteDynamicStorage;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HDeviceRestoreProcessor {

    private static final String schemeKey = "AES";
    private static final String schemeCrypt = "AES/CBC/PKCS5Padding";
    /**
     * Each backup record is a DbRecord element with Table, Key and Data children, where Data holds
     * Base64 text.
     */
    private static final String DATA_XML = "Data";
    private static final String KEY_XML = "Key";
    private static final String RECORD_XML = "DbRecord";
    private static final String TABLE_XML = "Table";

    public static final String ACTION_PROGRESSING = "ACTION_RESTORE_PROGRESSING";
    public static final String ACTION_PROGRESS_FINISHED = "ACTION_RESTORE_PROGRESS_FINISHED";
    public static final String ACTION_ERROR = "RESTORE_ACTION_ERROR";
    public static final String ACTION_ERROR_PASSWORD = "ACTION_ERROR_PASSWORD"; // неправильный пароль

    public static final String PERCENT_PROGRESS = "PERCENT_PROGRESS";

    private List<HDeviceBackupProcessor.DbRecord> mRecords;
    /**
     * Written from command callbacks through synchronized methods. Their sum is compared with
     * mRecords.size() to detect completion.
     */
    private volatile int dataWritedCount = 0;
    private volatile int dataFailedCount = 0;
    private String mBackupFilePath;
    private Context mContext;
    private HDevice mDevice;
    private final String mPassword;

    public HDeviceRestoreProcessor(Context context, HDevice device, String backupFilePath,
                                   String password) {
        mDevice = device;
        mContext = context;
        mBackupFilePath = backupFilePath;
        mPassword = password;
    }

    /**
     * Sizes the array from the file length and fills it with one read. Any exception broadcasts
     * ACTION_ERROR and returns null, which makes readFile stop.
     */
    private byte[] convertFileToByte(File file) {
        byte[] byteArray = new byte[(int) file.length()];
        try {
            FileInputStream fis = new FileInputStream(file);
            // read file and return data
            fis.read(byteArray);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            mContext.sendBroadcast(new Intent(ACTION_ERROR));
            return null;
        }
        return byteArray;
    }

    /**
     * Decrypts with the given key and IV. Any crypto exception, such as a padding failure, is
     * logged and yields an empty array rather than an exception.
     */
    private static byte[] decryptAES(final byte[] key, final byte[] data, final byte[] initVector) {
        final SecretKeySpec skeySpec = new SecretKeySpec(key, schemeKey);
        byte[] encrypted = new byte[0];
        try {
            final Cipher cipher = Cipher.getInstance(schemeCrypt);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(initVector));
            encrypted = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | IllegalBlockSizeException | BadPaddingException
                | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * Progress is integer percent of all records. For example, 3 writes out of 8 records gives 300
     * / 8 = 37.
     */
    private synchronized void incrementDataWritCount() {
        dataWritedCount++;
        int percentProgress = dataWritedCount * 100 / mRecords.size();
        sendBroadcastProgress(percentProgress);
        finishWhenAllCounted();
    }

    /**
     * A failed record still counts toward completion, so the finish broadcast arrives even when
     * some writes fail.
     */
    private synchronized void discountFailedRecord() {
        dataFailedCount++;
        finishWhenAllCounted();
    }

    /**
     * Finishes once every record has been written or discounted.
     */
    private void finishWhenAllCounted() {
        // Equality fires once when the last outcome is counted. With no records it is never
        // reached, and startBackupProcedure finishes that case itself.
        if (dataWritedCount + dataFailedCount == mRecords.size()) {
            sendBroadcastFinish();
        }
    }

    /**
     * Walks the pull-parser events. The list is created at START_DOCUMENT, and a new record starts
     * at each DbRecord start tag. Table, Key and Data fill the current record, and the record is
     * added at its end tag. Tags met before any DbRecord are ignored.
     */
    private ArrayList<HDeviceBackupProcessor.DbRecord> parseXML(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        ArrayList<HDeviceBackupProcessor.DbRecord> records = null;
        HDeviceBackupProcessor.DbRecord tmp = null;
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    records = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (RECORD_XML.equals(name)) {
                        tmp = new HDeviceBackupProcessor.DbRecord();
                    } else if (tmp != null) {
                        if (TABLE_XML.equals(name)) {
                            // nextText returns the element's text and leaves the parser on its end
                            // tag. A non-numeric Table or Key throws NumberFormatException.
                            tmp.table = Integer.parseInt(parser.nextText());
                        } else if (KEY_XML.equals(name)) {
                            tmp.key = Integer.parseInt(parser.nextText());
                        } else if (DATA_XML.equals(name)) {
                            tmp.data = parser.nextText();
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    String mtagname = parser.getName();
                    // The end tag is compared ignoring case, while the start tag must match
                    // DbRecord exactly.
                    if (RECORD_XML.equalsIgnoreCase(mtagname)) {
                        if (tmp != null && records != null) {
                            records.add(tmp);
                        }
                    }
                    break;
            }
            eventType = parser.next();
        }
        return records;
    }

    private void readFile() {

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            File file = new File(mBackupFilePath);

            // 16 bytes, the AES block size, as CBC needs for the IV.
            byte[] iv = new byte[16];
            byte[] fileArrayEncoded = convertFileToByte(file);
            if (fileArrayEncoded == null) {
                return;
            }

            // The key comes from the password through HDeviceBackupProcessor.toKeyBytes.
            byte[] keyNew = HDeviceBackupProcessor.toKeyBytes(mPassword);
            byte[] fileArrayDecoded = decryptAES(keyNew, fileArrayEncoded, iv);
            fileArrayDecoded = removeHeader(fileArrayDecoded);

            // An empty array means decryption failed or the data was shorter than the header. The
            // password error has already been broadcast, and mRecords stays null.
            if (fileArrayDecoded.length != 0) {
                InputStream in_s = new ByteArrayInputStream(fileArrayDecoded);

                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(in_s, null);
                mRecords = parseXML(parser);
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
            // What the password decrypted is no backup: the password was wrong.
            sendBroadcastPasswordError();
        } catch (IOException e) {
            // An IO failure is only logged: no broadcast is sent and mRecords stays null, so
            // nothing is written.
            e.printStackTrace();
        }
    }

    // strips the 144-byte header from the decrypted backup
    private byte[] removeHeader(byte[] array) {
        byte[] resultArray;
        // Data shorter than the header cannot be a backup and is treated as a wrong password. For
        // example, 100 bytes gives 100 - 144 = -44, which yields an empty result and
        // ACTION_ERROR_PASSWORD.
        if (array.length - 144 < 0) {
            resultArray = new byte[0];
            sendBroadcastPasswordError();
        } else {
            resultArray = new byte[array.length - 144];
            System.arraycopy(array, 144, resultArray, 0, resultArray.length);
        }
        return resultArray;
    }

    /**
     * Besides the broadcast, the record is counted as failed so completion can still be reached.
     */
    private void sendBroadcastError() {
        Intent intent = new Intent(ACTION_ERROR);
        mContext.sendBroadcast(intent);
        discountFailedRecord();
    }

    private void sendBroadcastFinish() {
        Intent intent = new Intent(ACTION_PROGRESS_FINISHED);
        intent.putExtra("MAC_ADDRESS_KEY", mDevice.getMacAddress());
        mContext.sendBroadcast(intent);
    }

    private void sendBroadcastPasswordError() {
        Intent intent = new Intent(ACTION_ERROR_PASSWORD);
        mContext.sendBroadcast(intent);
    }

    private void sendBroadcastProgress(int percent) {
        Intent intent = new Intent(ACTION_PROGRESSING);
        intent.putExtra(PERCENT_PROGRESS, percent);
        mContext.sendBroadcast(intent);
    }

    /**
     * Queues one write of the Base64-decoded data under the given table and key. Success counts
     * the record as written, while an error or either timeout broadcasts ACTION_ERROR and counts
     * it as failed.
     */
    private void writeData(String data, int table, int key) {
        try {
            HCommand.HCommandCallback callback = new HCommand.HCommandCallback() {
                @Override
                public void onError(HCommand command) {
                    Log.d("My_log", " Ola la --------------------------------------------- damn");
                    sendBroadcastError();
                }

                @Override
                public void onDataReceived(HCommand command) {
                    incrementDataWritCount();
                }

                @Override
                public void onCommandTimeout(HCommand command) {
                    sendBroadcastError();
                }

                @Override
                public void onCallbackTimeout(HCommand command) {
                    sendBroadcastError();
                }
            };

            HWriteDynamicStorage command = new HWriteDynamicStorage(mDevice, 15000, table, key,
                    Base64.decode(data, Base64.DEFAULT), callback);
            mDevice.addCommand(command);
        } catch (HExceptionProtoCoder hExceptionProtoCoder) {
            // Exceptions while building or queuing the command are only logged.
            Logger.d("My_log", "hExceptionProtoCoder = " + hExceptionProtoCoder.toString());
            hExceptionProtoCoder.printStackTrace();
        } catch (HException e) {
            Logger.d("My_log", "HException = " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * readFile runs first and sets mRecords, which the write callbacks rely on for their counts.
     * Records are then queued in file order, and a null mRecords writes nothing.
     */
    public void startBackupProcedure() {
        readFile();
        if (mRecords != null && !mRecords.isEmpty()) {
            for (HDeviceBackupProcessor.DbRecord record : mRecords) {
                writeData(record.data, record.table, record.key);
            }
        } else if (mRecords != null) {
            // An empty backup is done at once; a file the password could not read has said so.
            sendBroadcastFinish();
        }
    }
}
