/*
 * Deletes one stored password from a device by queuing storage-removal commands on the HDevice set
 * through setDevice, and exposes the outcome as an Observable of command results. Subscribing
 * first builds a shared callback. remove then queues deletes for the name, login, password and OTP
 * records and starts a chain of lookups over the summary tables, queuing each lookup from the
 * previous one's reply. Each successful remove emits its result, an error or timeout ends the
 * stream with onError, and reaching the end of the table chain completes it.
 */
package com.renravo.passmanager.domain;

import android.util.Log;

import com.renravo.R;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HPassword;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HLookupDataDynamicStorage;
import com.renravo.sdk.command.HRemoveDynamicStorage;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;

import viper.Interactor;

public class RemovePasswordInteractor extends Interactor<HPassword, HCommand.HCOMMAND_RESULT> {
    private static final String TAG = "password_manager";
    /**
     * Set only by setDevice, and read by every command and by isLoginExists, so it must be set
     * before subscribing.
     */
    private HDevice mDevice;
    /**
     * Replaced on each subscription by createObservable and handed to every remove command, so
     * results go to the subscriber of the most recent subscription.
     */
    private HCommand.HCommandCallback mCallback;
    /**
     * Summary tables are searched in the order 39, 40, 41, 42, 50. TABLE_FINISH_CODE marks the end
     * of that chain and is never looked up.
     */
    private static final int TABLE_WEB_SUMMARY = 39;
    private static final int TABLE_AND_SUMMARY = 40;
    private static final int TABLE_MAC_SUMMARY = 41;
    private static final int TABLE_IOS_SUMMARY = 42;
    private static final int TABLE_WIN_SUMMARY = 50;
    private static final int TABLE_FINISH_CODE = 100;

    @Inject
    public RemovePasswordInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn) {
        super(subscribeOn, observeOn);
    }

    /**
     * Maps a table to the next one in the chain; for example, 42 gives 50. Both 50 and any value
     * not listed fall to the default and give TABLE_FINISH_CODE, which ends the chain.
     */
    private int getNextTable(int table) {
        int nextTable;
        switch (table) {
            case TABLE_WEB_SUMMARY:
                nextTable = TABLE_AND_SUMMARY;
                break;
            case TABLE_AND_SUMMARY:
                nextTable = TABLE_MAC_SUMMARY;
                break;
            case TABLE_MAC_SUMMARY:
                nextTable = TABLE_IOS_SUMMARY;
                break;
            case TABLE_IOS_SUMMARY:
                nextTable = TABLE_WIN_SUMMARY;
                break;
            default:
                nextTable = TABLE_FINISH_CODE;
                break;
        }
        return nextTable;
    }

    /**
     * Commands are queued in this order: name, login, password, OTP, then the summary chain. An
     * HException stops the remaining steps and is logged and passed to the subscriber's onError.
     */
    private void remove(HPassword password, Subscriber<? super HCommand.HCOMMAND_RESULT> subscriber) {
        try {
            // The name and password records depend on their own ids; the login record is removed
            // only when the login id is positive. The OTP record depends only on its own id.
            if (password.getId() > 0) {
                HRemoveDynamicStorage romoveCommand = new HRemoveDynamicStorage(mDevice, 5000, 0x23, password.getId(), mCallback);
                mDevice.addCommand(romoveCommand);
                Log.d(TAG, "removePasswordName: " + password.getId());
            }
            if (password.getLogin().getId() > 0) {
                HRemoveDynamicStorage romoveCommand = new HRemoveDynamicStorage(mDevice, 5000, 0x24, password.getLogin().getId(), mCallback);
                // The login is kept while any other password in mDevice.getPasswordList() still
                // uses that id.
                if (!isLoginExists(password.getLogin().getId(), password)) {
                    mDevice.addCommand(romoveCommand);
                    // The login is dropped from the device's cached login list when its delete is
                    // queued, not when the device confirms it.
                    mDevice.getLoginList().remove(password.getLogin());
                    Log.d(TAG, "removeLogin: " + password.getLogin().getId());
                }
            }
            if (password.getIdPassword() > 0) {
                HRemoveDynamicStorage romoveCommand = new HRemoveDynamicStorage(mDevice, 5000, 0x22, password.getIdPassword(), mCallback);
                mDevice.addCommand(romoveCommand);
                Log.d(TAG, "removePassword: " + password.getIdPassword());
            }
            if (password.getIdOtp() > 0) {
                HRemoveDynamicStorage romoveCommand = new HRemoveDynamicStorage(mDevice, 5000, 0x25, password.getIdOtp(), mCallback);
                mDevice.addCommand(romoveCommand);
                Log.d(TAG, "removeOtp: " + password.getIdOtp());
            }
            // The summary chain starts only after all the direct deletes above are queued, and it
            // receives the subscriber because the end of the chain completes the stream.
            tryToRemoveSummary(password, TABLE_WEB_SUMMARY, subscriber);
        } catch (HException e) {
            Log.e(TAG, e.getMessage());
            subscriber.onError(e);
        }
    }

    /**
     * Errors here are only logged and are not passed to the subscriber, so a failed summary delete
     * does not stop the lookup chain.
     */
    private void removeSummary(int summary, int table) {
        try {
            HRemoveDynamicStorage romoveCommand = new HRemoveDynamicStorage(mDevice, 5000, table, summary, mCallback);
            mDevice.addCommand(romoveCommand);
            Log.d(TAG, "removeSummary: " + summary + "from table: " + table);
        } catch (HException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Skips the password being removed by reference, not by id. For example, if another password
     * in the list also has login id 7, this returns true and the login is kept.
     */
    private boolean isLoginExists(int id, HPassword removed) {
        for (HPassword otherPassword : mDevice.getPasswordList()) {
            if (otherPassword != removed && otherPassword.getLogin().getId() == id)
                return true;
        }
        return false;
    }

    /**
     * Each lookup is queued only after the previous table has replied, so the tables are searched
     * one at a time. An error or timeout ends the stream and stops the chain; its end completes
     * the stream.
     */
    private void tryToRemoveSummary(HPassword password, int table, Subscriber<? super HCommand.HCOMMAND_RESULT> subscriber) {
        if (table != TABLE_FINISH_CODE) {
            try {
                HLookupDataDynamicStorage lookupIndex;
                // The lookup searches the given table for the password's idPassword, encoded with
                // HProtoCoder.intToByteArray2.
                lookupIndex = new HLookupDataDynamicStorage(mDevice, 5000,
                        table, 0,
                        HProtoCoder.intToByteArray2(password.getIdPassword()),
                        new HCommand.HCommandCallback() {

                            @Override
                            public void onDataReceived(HCommand command) {

                                int idRemoved = 0;
                                HLookupDataDynamicStorage result = (HLookupDataDynamicStorage) command;
                                byte[] resultBytes;
                                // With no received data, idRemoved stays 0, nothing is deleted
                                // from this table and the chain still moves on.
                                if (result.getReceivedData() != null) {
                                    resultBytes = result.getReceivedData();
                                    // Only the first two bytes of the reply are decoded. For
                                    // example, for idPassword 12, a reply from table 39 that
                                    // decodes to 5 queues removeSummary(5, 39), then the lookup in
                                    // table 40.
                                    idRemoved = HProtoCoder.byteArrayToInt2(new byte[]{resultBytes[0], resultBytes[1]});

                                    if (idRemoved > 0) {
                                        removeSummary(idRemoved, table);
                                    }
                                }

                                // Recursing here with the next table means the call that receives
                                // TABLE_FINISH_CODE completes the stream instead of queuing
                                // another lookup.
                                tryToRemoveSummary(password, getNextTable(table), subscriber);

                                Log.d(TAG, "\tLookup to table " + ((HLookupDataDynamicStorage) command).getType()
                                        + " by field: " + password.getIdPassword()
                                        + ". Result: " + idRemoved);
                            }

                            @Override
                            public void onError(HCommand command) {
                                subscriber.onError(new HException(command.getResult().getStringRepresent()));
                            }

                            @Override
                            public void onCommandTimeout(HCommand command) {
                                subscriber.onError(new HExceptionProtoCoder(R.string.command_timeout));
                            }

                            @Override
                            public void onCallbackTimeout(HCommand command) {
                                subscriber.onError(new HExceptionProtoCoder(R.string.command_callback_timeout));
                            }
                        });
                mDevice.addCommand(lookupIndex);
            } catch (HException e) {
                Log.e(TAG, e.getMessage());
                // A failure to build or queue the lookup also ends the stream, and later tables
                // are not searched.
                subscriber.onError(e);
            }
        } else {
            subscriber.onCompleted();
        }
    }

    @Override
    public Observable<HCommand.HCOMMAND_RESULT> createObservable(HPassword password) {
        // Observable.create defers everything, including the callback swap, until subscription.
        return Observable.create(subscriber -> {

            mCallback = new HCommand.HCommandCallback() {

                @Override
                public void onDataReceived(HCommand command) {
                    // Each remove command emits one result; the end of the summary chain
                    // completes the stream.
                    subscriber.onNext(command.getResult());
                    Log.d(TAG, "Deleted count: " + ((HRemoveDynamicStorage) command).getCount());
                }

                @Override
                public void onError(HCommand command) {
                    // The device's result text becomes the exception message, while the two
                    // timeout cases below use string resource ids instead.
                    subscriber.onError(new HException(command.getResult().getStringRepresent()));
                }

                @Override
                public void onCommandTimeout(HCommand command) {
                    subscriber.onError(new HExceptionProtoCoder(R.string.command_timeout));
                }

                @Override
                public void onCallbackTimeout(HCommand command) {
                    subscriber.onError(new HExceptionProtoCoder(R.string.command_callback_timeout));
                }
            };
            // The callback must be assigned before remove runs, because every remove command is
            // given the current value of mCallback when it is constructed.
            remove(password, subscriber);
        });
    }

    /**
     * Replacing the device while a removal is running changes the device used by the lookups and
     * summary deletes still to be queued.
     */
    public void setDevice(HDevice device) {
        mDevice = device;
    }
}
