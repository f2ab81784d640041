/*
 * Reads the password data from the device's dynamic storage, one enumerated entry per command,
 * chaining each read on the key the previous one returned. Logins are read first, so each account
 * can pick up its Login by id. Then account names build HPassword entries, and web and app
 * summaries attach packages to the entry whose id they carry. Completion hands both lists to the
 * device, broadcasts with the MAC address, calls the listener and clears the processing flag. On
 * failure the device's own lists are kept and the same completion path runs.
 */
package com.renravo.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renravo.sdk.HPassword.Login;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HEnumDynamicStorage;
import com.renravo.sdk.exceptions.HException;

import java.util.ArrayList;
import java.util.List;

public class HDevicePasswordManagerProcessorModern {

    public final static String TAG = "password_manager_proc";
    public final static String ACTION_PASS_SYNCHRONIZING_STARTED = "ACTION_PASS_SYNCHRONIZING_STARTED";
    public final static String ACTION_PASS_SYNCHRONIZING_FINISHED = "ACTION_PASS_SYNCHRONIZING_FINISHED";

    /**
     * Storage table numbers, read by enumeration in the order readNextElement fixes: 36, then 35,
     * then 39, then 40.
     */
    private final static int TABLE_ACCOUNT_NAME = 35;
    private final static int TABLE_LOGIN = 36;
    private final static int TABLE_WEB_SUMMARY = 39;
    private final static int TABLE_APP_SUMMARY = 40;

    private HDevice mDevice;
    private Context mContext;
    /**
     * Both lists are filled while the tables are read and handed to the device at completion. On
     * failure they are replaced by the device's current lists.
     */
    private List<HPassword> mPasswordsList;
    private List<Login> mLoginList;
    private final ProcessorListener mListener;

    public HDevicePasswordManagerProcessorModern(Context context, HDevice device, ProcessorListener listener) {
        mDevice = device;
        mContext = context;
        mListener = listener;
        mLoginList = new ArrayList<Login>();
        mPasswordsList = new ArrayList<HPassword>();
    }

    /**
     * Expects at least two bytes of data: a two-byte account id followed by the package text,
     * decoded with the platform default charset. The id is matched against idPassword, so a
     * summary whose account was not read gets a new HPassword of its own.
     */
    private void addWebOrApp(HEnumDynamicStorage command, boolean isWeb) {
        byte[] byteArray = command.getCommandData();

        byte[] idArray = new byte[2];
        byte[] stringArray = new byte[byteArray.length - idArray.length];

        idArray[0] = byteArray[0];
        idArray[1] = byteArray[1];

        // The two id bytes are converted by HProtoCoder.byteArrayToInt2, the same conversion
        // createHPasswordFromAccount uses for its ids.
        int id = HProtoCoder.byteArrayToInt2(idArray);

        System.arraycopy(byteArray, idArray.length, stringArray, 0, stringArray.length);
        String appSummary = new String(stringArray);

        command.getNextKey();

        HPassword pass = findPassById(id);

        if (pass == null) {
            pass = HPassword.makeInstance();
            pass.setId(id);
            pass.setIdPassword(id);
            mPasswordsList.add(pass);
        }


        if (isWeb) {
            pass.setWebPackage(appSummary);
            Log.d(TAG, "Add web: " + ""+appSummary + " to account " + pass.getName() + "; login = " + pass.getLogin().getLogin());
        } else {
            pass.setAppPackage(appSummary);
            Log.d(TAG, "Add app:  " + ""+appSummary + " to account " + pass.getName() + "; login = " + pass.getLogin().getLogin());
        }
    }

    /**
     * Параметры в массиве байт
     *  Первые 2 байта - id-шник логина
     *  Вторые 2 байта - id OTP
     *  Остальное - само имя аккаунта
     */
    private void createHPasswordFromAccount(HEnumDynamicStorage command) {
        byte[] byteArray = command.getCommandData();

        byte[] accountInfoArray = new byte[byteArray.length - 4];


        byte[] accoutIdPasswordArray = new byte[2];
        accoutIdPasswordArray[0] = byteArray[0];
        accoutIdPasswordArray[1] = byteArray[1];

        byte[] accountIdOtpArray = new byte[2];
        accountIdOtpArray[0] = byteArray[2];
        accountIdOtpArray[1] = byteArray[3];

        System.arraycopy(byteArray, 4, accountInfoArray, 0, accountInfoArray.length);

        String descriptionAccount = new String(accountInfoArray);

        int loginId = HProtoCoder.byteArrayToInt2(accoutIdPasswordArray);
        int idOtp = HProtoCoder.byteArrayToInt2(accountIdOtpArray);

        // The account's id is its enumeration key, the same key readNextElement passes as prevKey
        // for the following read. Web and app summaries later find the account by this value.
        int nextKey = command.getNextKey();

        HPassword pass = HPassword.makeInstance();
        pass.setId(nextKey);
        pass.setIdPassword(nextKey);
        pass.setIdOtp(idOtp);
        pass.setName(descriptionAccount);
        pass.setLoginId(loginId);
        // findLoginById never returns null, so an account whose login id is not in mLoginList
        // still gets a placeholder Login with id 0.
        pass.setLogin(findLoginById(loginId));

        Log.d(TAG, "Add account: " + descriptionAccount + "; id =  " + nextKey);
        mPasswordsList.add(pass);
    }

    /**
     * Returns the first entry whose idPassword equals id, or null when none matches or the list is
     * empty.
     */
    private HPassword findPassById(int id) {
        if (mPasswordsList != null && !mPasswordsList.isEmpty()) {
            for (HPassword pass : mPasswordsList) {
                if (pass.getIdPassword() == id) {
                    return pass;
                }
            }
        }
        return null;
    }

    private Login findLoginById(int id) {
        if (mLoginList != null && !mLoginList.isEmpty()) {
            for (Login login : mLoginList) {
                if (login.getId() == id) {
                    return login;
                }
            }
        }
        // Placeholder in place of null, so callers can read the login text without a null check.
        return new Login(0, "");
    }

    /**
     * Queues one enumeration command for the entry after prevKey in the given table, with 0
     * starting the table. Each received entry triggers the next read from its callback, so the
     * whole read is a chain of these calls. Any error, timeout or HException ends the whole read
     * through notifyProcessFailed.
     */
    private void readNextElement(final int prevKey, final int table) {
        final String tagLog = "password_manager_proc";
        try {
            HEnumDynamicStorage command = new HEnumDynamicStorage(mDevice, 5000, table, prevKey, new HCommand.HCommandCallback() {
                @Override
                public void onError(HCommand command) {
                    Log.d(tagLog, "ENUM ERROR: error result");
                    notifyProcessFailed();
                }

                @Override
                public void onDataReceived(HCommand command) {
                    HEnumDynamicStorage enumCommand = (HEnumDynamicStorage) command;

                    // An entry without data is skipped, but its key still moves the cursor on
                    // below.
                    if (enumCommand.getCommandData() != null) {
                        Log.d(tagLog, "Enum value obtained from table " + table);
                        switch (table) {
                            case TABLE_LOGIN:
                                String loginString = new String(enumCommand.getCommandData());
                                mLoginList.add(new Login(enumCommand.getNextKey(), loginString));
                                Log.d(tagLog, "Login obtained: " + loginString + "; Key is: " + enumCommand.getNextKey());
                                break;
                            // Account data needs more than four bytes, four for the two ids and at
                            // least one for the name. A shorter entry is logged and skipped, and
                            // the enumeration goes on.
                            case TABLE_ACCOUNT_NAME:
                                // Объект Login можно взять по ключу из списка логинов mLoginList
                                // И установить в HPassword по полю login (.setLogin(Login login))

                                if (enumCommand.getCommandData().length <= 4) {
                                    Log.d(tagLog, "Bad responce enumCommand.getCommandData().length <= 4");
                                    break;
                                }

                                createHPasswordFromAccount(enumCommand);
                                break;
                            case TABLE_WEB_SUMMARY:
                                addWebOrApp(enumCommand, true);
                                break;
                            case TABLE_APP_SUMMARY:
                                addWebOrApp(enumCommand, false);
                                break;
                            default:
                                break;
                        }
                    }

                    // A nonzero key means the table has more entries. A zero key ends the table
                    // and moves on to the next one in order.
                    if (enumCommand.getNextKey() != 0) {
                        readNextElement(enumCommand.getNextKey(), table);
                    } else {
                        if (table == TABLE_LOGIN) {
                            readNextElement(0, TABLE_ACCOUNT_NAME);
                        } else if (table == TABLE_ACCOUNT_NAME) {
                            readNextElement(0, TABLE_WEB_SUMMARY);
                        } else if (table == TABLE_WEB_SUMMARY) {
                            readNextElement(0, TABLE_APP_SUMMARY);
                        } else {
                            notifyProcessFinish();
                        }
                    }
                }

                @Override
                public void onCommandTimeout(HCommand command) {
                    Log.d(tagLog, "ENUM ERROR: command timeout");
                    notifyProcessFailed();
                }

                @Override
                public void onCallbackTimeout(HCommand command) {
                    Log.d(tagLog, "ENUM ERROR: callback timeout");
                    notifyProcessFailed();
                }
            });

            // The command only runs once queued. Its result arrives through the callback above.
            mDevice.addCommand(command);
            Log.d(tagLog, "Read next element after key: " + prevKey);
        } catch (HException e) {
            Log.d(tagLog, e.getMessage());
            notifyProcessFailed();
        }
    }


    public void execute() {
        // The start broadcast and the processing flag come before the first read is queued.
        notifyProcessStart();
        // start with the login table
        readNextElement(0, TABLE_LOGIN);
    }


    private void notifyProcessFinish() {
        Log.d(TAG, "__________FINISH READ PASSWORDS. Count: "+ mPasswordsList.size());

        mDevice.setLoginList(mLoginList);
        mDevice.setPasswordList(mPasswordsList);

        Intent intent = new Intent(ACTION_PASS_SYNCHRONIZING_FINISHED);
        intent.putExtra("MAC_ADDRESS_KEY", mDevice.getMacAddress());
        mContext.sendBroadcast(intent);

        if (mListener != null) {
            mListener.finishProcess();
        }

        // The processing flag is cleared last, after the broadcast and the listener.
        mDevice.setProcessing(false);
    }

    /**
     * A read that broke off keeps the lists the device had and is read again at the next check.
     */
    private void notifyProcessFailed() {
        mDevice.setLastChangesTimeStamp(0);
        mLoginList = mDevice.getLoginList();
        mPasswordsList = mDevice.getPasswordList();
        // The failure path ends through the same completion, so the finished broadcast and the
        // listener fire even when the read breaks off.
        notifyProcessFinish();
    }

    private void notifyProcessStart() {
        Logger.d(TAG, "__________START READ PASSWORDS");
        mDevice.setProcessing(true);

        Intent intent = new Intent(ACTION_PASS_SYNCHRONIZING_STARTED);
        intent.putExtra("MAC_ADDRESS_KEY", mDevice.getMacAddress());
        mContext.sendBroadcast(intent);
    }

    public interface ProcessorListener {
        void finishProcess();
    }
}
