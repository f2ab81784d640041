/*
 * Reads every record of the device's dynamic storage tables, one request at a time, then writes
 * them into an encrypted XML backup file, reporting progress, errors and completion as broadcasts.
 * startBackupProcedure resets the record list and the table cursor, then issues the first
 * enumeration command. Each reply callback does one of three things: it asks for the next key in
 * the same table, moves to the next table with key 0, or, after the last table, serializes the
 * collected records. Follow-up requests pass through a main-looper handler. currentTable and
 * mRecords are the state shared across the whole run.
 */
package com.renravo.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Xml;

import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HEnumDynamicStorage;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.xmlpull.v1.XmlSerializer;

public class HDeviceBackupProcessor {

    /**
     * Message code handled by mNexElementHandler; the bundle entry under KEY_NEXT_ELEMENT_ID
     * carries the key to request next.
     */
    private static final int H_NEXT_ELEMENT = 10;
    private static final String KEY_NEXT_ELEMENT_ID = "KEY_NEXT_ELEMENT_ID";
    private static final String MAIN_TAG_XML = "ArrayOfDbRecord";
    private static final String RECORD_XML = "DbRecord";
    private static final String TABLE_XML = "Table";
    private static final String KEY_XML = "Key";
    private static final String DATA_XML = "Data";

    /**
     * Inclusive range of enumerated tables: 127 - 33 + 1 = 95 tables, which is also the divisor of
     * the progress percentage.
     */
    private static final int FIRST_TABLE = 33;
    private static final int LAST_TABLE = 127;

    /**
     * CBC with PKCS5 padding, so the encrypted output is padded up to a multiple of 16 bytes.
     */
    private static final String schemeCrypt = "AES/CBC/PKCS5Padding";
    private static final String schemeKey = "AES";

    /**
     * Broadcast actions and extra keys for receivers; ACTION_PROGRESS_FINISHED carries
     * FINISHED_RESULT, BACKUP_FILE_PATH, BACKUP_TYPE and the device MAC address.
     */
    public static final String ACTION_ERROR = "ACTION_ERROR";
    public static final String ACTION_PROGRESSING = "ACTION_PROGRESSING";
    public static final String ACTION_PROGRESS_FINISHED = "ACTION_PROGRESS_FINISHED";
    public static final String PERCENT_PROGRESS = "PERCENT_PROGRESS";
    public static final String FINISHED_RESULT = "FINISHED_RESULT";
    public static final String BACKUP_FILE_PATH = "BACKUP_FILE_PATH";
    public static final String BACKUP_TYPE = "BACKUP_TYPE";
    /**
     * Values passed in as type and echoed back in the BACKUP_TYPE extra; the processor itself does
     * not branch on them.
     */
    public static final int TYPE_STORAGE = 0;
    public static final int TYPE_CLOUD = 1;
    public static final int TYPE_RENRAVO = 2;

    /**
     * Table being enumerated, from FIRST_TABLE to LAST_TABLE; it advances only when a reply
     * reports next key 0.
     */
    private int currentTable;
    private List<DbRecord> mRecords;
    int backupType;

    private String mBackupFilePath;
    private String mKey;
    private Context mContext;

    private HDevice mDevice;
    /**
     * Set by writeToFile when opening or writing the file throws; createXmlFile resets it before
     * each write and checks it afterwards.
     */
    private boolean mWriteFailed;

    /**
     * Only stores its arguments; nothing is sent to the device until startBackupProcedure is
     * called.
     */
    public HDeviceBackupProcessor(Context mContext, HDevice mDevice, String mBackupFilePath, String mKey, int type) {
        this.mDevice = mDevice;
        this.mContext = mContext;
        this.mBackupFilePath = mBackupFilePath;
        this.mKey = mKey;
        this.backupType = type;
    }

    /**
     * Must be called to begin a run; it clears records from any earlier run and starts at
     * FIRST_TABLE with key 0, the same key used whenever a new table begins.
     */
    public void startBackupProcedure() {
        mRecords = new ArrayList<>();
        currentTable = FIRST_TABLE;
        nextElement(0);
    }

    /**
     * Turns the string key into exactly 32 bytes using the platform default charset: longer keys
     * are cut to their first 32 bytes, and shorter ones are zero-padded at the end. For example, a
     * 10-byte key gives those 10 bytes followed by 22 zero bytes; a key of exactly 32 bytes is
     * returned as is.
     */
    static byte[] toKeyBytes(String stringKey) {
        byte[] result = new byte[32];
        byte[] temp = stringKey.getBytes();
        if (temp != null)
            if (temp.length > 32) System.arraycopy(temp, 0, result, 0, 32);
            else if (temp.length < 32) {
                System.arraycopy(temp, 0, result, 0, temp.length);
            } else {
                result = temp;
            }
        return result;
    }

    /**
     * Returns array1 followed by array2 in one new array.
     */
    private byte[] createFinalArray(byte[] array1, byte[] array2) {
        byte[] finalArray = new byte[array1.length + array2.length];
        System.arraycopy(array1, 0, finalArray, 0, array1.length);
        System.arraycopy(array2, 0, finalArray, array1.length, array2.length);
        return finalArray;
    }

    /**
     * Builds a 144-byte header: the given vector (16 bytes from generateKey16), then four fixed
     * bytes at offsets 16 to 19, with the remaining 124 bytes left zero.
     */
    private byte[] createHeader(byte[] vector) {
        byte[] header = new byte[144];
        System.arraycopy(vector, 0, header, 0, vector.length);
        header[16] = 0x01;
        header[17] = 0x00;
        header[18] = 0x02;
        header[19] = 0x28;

        return header;
    }

    /**
     * Order matters: serialize, reset the flag, write, then send exactly one of the error or
     * finish broadcasts. If writeXml throws a RuntimeException, neither broadcast is sent.
     */
    private void createXmlFile() {
        String xml = writeXml();
        mWriteFailed = false;
        writeToFile(xml);
        if (mWriteFailed) {
            sendBroadcastError();
        } else {
            sendBroadcastFinish();
        }
    }

    /**
     * Encrypts all of data in one doFinal call. If getting, initializing or running the cipher
     * throws one of the listed exceptions, the stack trace is printed and an empty array is
     * returned, and writeToFile writes that array.
     */
    private static byte[] encryptData(byte[] bKey, byte[] data, byte[] vector) {
        byte[] encrypted = new byte[0];
        SecretKeySpec key = new SecretKeySpec(bKey, schemeKey);
        try {
            Cipher cipher = Cipher.getInstance(schemeCrypt);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            encrypted = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | InvalidKeyException | BadPaddingException e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * 16 random bytes from SecureRandom, placed at the start of the header.
     */
    private byte[] generateKey16() {
        byte[] b16 = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(b16);
        return b16;
    }

    /**
     * Queues one HEnumDynamicStorage request (timeout value 10000) for currentTable at the given
     * key; the reply decides the next step. Errors and timeouts broadcast ACTION_ERROR and post no
     * further message, so the run ends without writing a file.
     */
    private void nextElement(int key) {
        try {
            HEnumDynamicStorage command = new HEnumDynamicStorage(mDevice, 10000,
                    currentTable, key, new HCommand.HCommandCallback() {
                @Override
                public void onError(HCommand command) {
                    sendBroadcastError();
                }

                @Override
                public void onDataReceived(HCommand command) {
                    HEnumDynamicStorage newCommand = (HEnumDynamicStorage) command;
                    // Counts tables finished before the current one; for example, table 80 gives
                    // (80 - 33) * 100 / 95 = 49. The last table gives 98, so 100 is never
                    // broadcast here, and completion is signalled by ACTION_PROGRESS_FINISHED.
                    int percentProgress = (currentTable - FIRST_TABLE) * 100 / (LAST_TABLE - FIRST_TABLE + 1);
                    sendBroadcastProgress(percentProgress);
                    // A reply without data adds no record, but its next key is still followed
                    // below.
                    if (newCommand.getCommandData() != null) {
                        // Binary payload becomes Base64 so it can sit in an XML text node; the
                        // DEFAULT flag inserts line breaks every 76 characters.
                        String data = Base64.encodeToString(newCommand.getCommandData(), Base64.DEFAULT);
                        int nKey = newCommand.getNextKey();
                        DbRecord record = new DbRecord(currentTable, nKey, data);
                        mRecords.add(record);
                    }
                    // A non-zero next key means the same table is asked again, this time with that
                    // key.
                    if (newCommand.getNextKey() != 0) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putInt(KEY_NEXT_ELEMENT_ID, newCommand.getNextKey());
                        message.setData(bundle);
                        message.what = H_NEXT_ELEMENT;
                        // Posting to the main-looper handler lets this callback return before the
                        // next command is built and queued.
                        mNexElementHandler.sendMessage(message);
                    } else {
                        // Next key 0 ends the table: the following table starts at key 0, and
                        // after LAST_TABLE the collected records are written out.
                        if (currentTable < LAST_TABLE) {
                            currentTable++;
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putInt(KEY_NEXT_ELEMENT_ID, 0);
                            message.setData(bundle);
                            message.what = H_NEXT_ELEMENT;
                            mNexElementHandler.sendMessage(message);
                        }else {
                            createXmlFile();
                        }
                    }
                }

                @Override
                public void onCallbackTimeout(HCommand command) {
                    sendBroadcastError();
                }

                @Override
                public void onCommandTimeout(HCommand command) {
                    sendBroadcastError();
                }
            });
            mDevice.addCommand(command);

        } catch (HExceptionProtoCoder hExceptionProtoCoder) {
            // A failure to build or queue the command ends the run with an error broadcast.
            Logger.d("My_log", "hExceptionProtoCoder = " + hExceptionProtoCoder.toString());
            hExceptionProtoCoder.printStackTrace();
            sendBroadcastError();
        } catch (HException hException) {
            Logger.d("My_log", "HException = " + hException.toString());
            hException.printStackTrace();
            sendBroadcastError();
        }
    }

    /**
     * The error broadcast has no extras, so receivers cannot tell which step failed.
     */
    private void sendBroadcastError() {
        Intent intent = new Intent(ACTION_ERROR);
        mContext.sendBroadcast(intent);
    }

    /**
     * Result.SUCCESS goes in as a Serializable enum extra; the MAC address uses the literal key
     * "MAC_ADDRESS_KEY" rather than a constant of this class.
     */
    private void sendBroadcastFinish() {
        Intent intent = new Intent(ACTION_PROGRESS_FINISHED);
        intent.putExtra(FINISHED_RESULT, Result.SUCCESS);
        intent.putExtra(BACKUP_FILE_PATH, mBackupFilePath);
        intent.putExtra(BACKUP_TYPE, backupType);
        intent.putExtra("MAC_ADDRESS_KEY", mDevice.getMacAddress());
        mContext.sendBroadcast(intent);
    }

    /**
     * PERCENT_PROGRESS holds 0 to 98, as computed in onDataReceived.
     */
    private void sendBroadcastProgress(int percentProgress) {
        Intent intent = new Intent(ACTION_PROGRESSING);
        intent.putExtra(PERCENT_PROGRESS, percentProgress);
        mContext.sendBroadcast(intent);
    }

    /**
     * Steps: get the XML bytes in the default charset, make a fresh 16-byte vector, prepend the
     * header, derive the key bytes, then encrypt the whole buffer. Only the ciphertext is written,
     * replacing any existing file at mBackupFilePath.
     */
    private void writeToFile(String xml) {
        byte[] file = xml.getBytes();

        byte[] vectorArray = generateKey16();
        byte[] fileOutput = createFinalArray(createHeader(vectorArray), file);
        byte[] byteKey = toKeyBytes(mKey);
        byte[] encrypt = encryptData(byteKey, fileOutput, vectorArray);

        File backupFile = new File(mBackupFilePath);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(backupFile);
            fos.write(encrypt);
        } catch (IOException e) {
            e.printStackTrace();
            // Only open and write errors set the flag; an error while closing is printed, but the
            // backup is still reported as finished.
            mWriteFailed = true;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ioex) {
                ioex.printStackTrace();
            }
        }
    }

    /**
     * Sent as the FINISHED_RESULT extra; this class sets only SUCCESS.
     */
    private enum Result {
        SUCCESS, ERROR
    }

    /**
     * Produces an ArrayOfDbRecord root with one DbRecord element per collected record, in
     * collection order, each holding Table, Key and Data children. Any serializer exception is
     * rethrown as a RuntimeException.
     */
    private String writeXml() {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        try {
            serializer.setOutput(writer);
            // Declares UTF-8 and standalone="yes" in the XML prolog.
            serializer.startDocument("UTF-8", true);

            serializer.startTag("", MAIN_TAG_XML);

            for (DbRecord record : mRecords) {
                serializer.startTag("", RECORD_XML);
                serializer.startTag("", TABLE_XML);
                serializer.text(String.valueOf(record.table));
                serializer.endTag("", TABLE_XML);

                serializer.startTag("", KEY_XML);
                serializer.text(String.valueOf(record.key));
                serializer.endTag("", KEY_XML);

                serializer.startTag("", DATA_XML);
                serializer.text(record.data);
                serializer.endTag("", DATA_XML);
                serializer.endTag("", RECORD_XML);
            }

            serializer.endTag("", MAIN_TAG_XML);
            serializer.endDocument();

            return writer.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs on the main thread and ignores any message other than H_NEXT_ELEMENT; a bundle without
     * the key makes getInt return 0.
     */
    private Handler mNexElementHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case H_NEXT_ELEMENT:
                    int id = msg.getData().getInt(KEY_NEXT_ELEMENT_ID);
                    nextElement(id);
                    break;
            }
        }
    };

    /**
     * One dumped entry: the table number, the key taken from the reply, and the Base64 text of the
     * reply data.
     */
    static class DbRecord {
        int table;
        int key;
        String data;

        DbRecord() {
        }

        DbRecord(int table, int key, String data) {
            this.table = table;
            this.key = key;
            this.data = data;
        }
    }
}
