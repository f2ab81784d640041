/*
 * Writes one password entry to a hardware device as a fixed sequence of storage commands, and
 * emits the updated HPassword. createObservable chains six stages with flatMap. Each stage builds
 * a callback, sends one HWriteDynamicStorage command through a private write helper, and emits the
 * same HPassword object when the device answers, after copying any returned key into it. The
 * login, password and OTP stages skip the device when they have nothing to write; the name stage
 * and both package stages always write. setDevice and setStringPassword must be called before
 * subscribing, because the stages read those fields.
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
import com.renravo.sdk.command.HWriteDynamicStorage;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

public class WritePasswordInteractor extends Interactor<HPassword, HPassword> {

    private static final String TAG = "password_manager";


    /**
     * Target of every command; set through setDevice before the observable is subscribed, or the
     * write helpers dereference null.
     */
    private HDevice mDevice;
    /**
     * Plain-text password written in the second stage; held apart from the HPassword, and must be
     * non-null because that stage calls isEmpty on it.
     */
    private String mStringPassword;

    /**
     * Overwritten by each stage with that stage's callback; the command built in that stage keeps
     * the reference it was given, so the field only ever holds the latest one.
     */
    private HCommand.HCommandCallback mCallback;

    /**
     * The qualifiers pick which injected Scheduler goes to the base Interactor for subscribing and
     * which for observing.
     */
    @Inject
    public WritePasswordInteractor(@IoThread Scheduler subscribeScheduler, @UiThread Scheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
    }

    @Override
    public Observable<HPassword> createObservable(HPassword password) {
        // Stages run strictly in order because each inner observable emits only from a device
        // callback (or at once when skipped), and the next flatMap starts only on that emission.
        return Observable.just(password)
                .flatMap(p -> Observable.create((Observable.OnSubscribe<HPassword>) subscriber -> {
                            // Login stage: on success the device's returned key becomes the
                            // entry's login id, which the name stage later sends.
                            mCallback = new HCommand.HCommandCallback() {

                                @Override
                                public void onDataReceived(HCommand command) {

                                    int id = ((HWriteDynamicStorage) command).getKey();
                                    Log.d(TAG, "INTERACTOR: writeLogin response: " + id);

                                    password.setLoginId(id);
                                    subscriber.onNext(password);
                                }


                                @Override
                                public void onCallbackTimeout(HCommand command) {
                                    subscriber.onError(new HExceptionProtoCoder(R.string.command_callback_timeout));
                                }

                                @Override
                                public void onCommandTimeout(HCommand command) {
                                    subscriber.onError(new HExceptionProtoCoder(R.string.command_timeout));
                                }

                                @Override
                                public void onError(HCommand command) {
                                    subscriber.onError(new HException(command.getResult().getStringRepresent()));
                                }
                            };

                            // An empty login, or one that already has a positive id, is taken as
                            // stored, so the entry passes on with no command sent.
                            if (p.getLogin().isEmpty() || p.getLogin().getId() > 0) {
                                subscriber.onNext(password);
                            } else {
                                // Reached only when the login id is zero or negative, so that id
                                // goes out as the command key.
                                writeLogin(mDevice, p.getLogin().getId(), p.getLogin().getLogin(), mCallback);
                            }

                        }))

                .flatMap(password1 -> Observable.create((Observable.OnSubscribe<HPassword>) subscriber -> {

                    // Password stage: the key the device returns becomes both the entry id and the
                    // password id, so the later name and package stages address the same record.
                    mCallback = new HCommand.HCommandCallback() {
                        @Override
                        public void onDataReceived(HCommand command) {
                            int key = ((HWriteDynamicStorage) command).getKey();
                            Log.d(TAG, "INTERACTOR: writePassword response: " + key);

                            password.setId(key);
                            password.setIdPassword(key);

                            subscriber.onNext(password);
                        }

                        @Override
                        public void onCallbackTimeout(HCommand command) {
                            subscriber.onError(new HExceptionProtoCoder(R.string.command_callback_timeout));
                        }

                        @Override
                        public void onCommandTimeout(HCommand command) {
                            subscriber.onError(new HExceptionProtoCoder(R.string.command_timeout));
                        }

                        @Override
                        public void onError(HCommand command) {
                            subscriber.onError(new HException(command.getResult().getStringRepresent()));
                        }
                    };

                    // An empty plain-text password means nothing to store, so the stage emits at
                    // once and the entry keeps its existing ids.
                    if (mStringPassword.isEmpty()) {

                        subscriber.onNext(password);

                    } else {

                        // Sends the existing password id; the reply may replace it.
                        writePassword(mDevice, password1.getIdPassword(), mStringPassword, mCallback);
                    }

                }))

                .flatMap(password1 -> Observable.create((Observable.OnSubscribe<HPassword>) subscriber -> {
                    // OTP stage: records the key returned for the stored secret so the name stage
                    // can link it.
                    mCallback = new HCommand.HCommandCallback() {
                        @Override
                        public void onDataReceived(HCommand command) {
                            int key = ((HWriteDynamicStorage) command).getKey();
                            Log.d(TAG, "INTERACTOR: writeOtp response: " + key);

                            password.setIdOtp(key);
                            subscriber.onNext(password);
                        }

                        @Override
                        public void onCallbackTimeout(HCommand command) {
                            subscriber.onError(new HExceptionProtoCoder(R.string.command_callback_timeout));
                        }

                        @Override
                        public void onCommandTimeout(HCommand command) {
                            subscriber.onError(new HExceptionProtoCoder(R.string.command_timeout));
                        }

                        @Override
                        public void onError(HCommand command) {
                            subscriber.onError(new HException(command.getResult().getStringRepresent()));
                        }
                    };

                    // No OTP secret: emit unchanged, keeping whatever OTP id the entry had,
                    // possibly negative, which writePasswordName then sends as 0.
                    if (password1.getOtp().isEmpty()) {
                        subscriber.onNext(password);

                    } else {
                        // The OTP string is Base32-decoded inside writeOtp; an empty string never
                        // gets here, because toBytes rejects it.
                        writeOtp(mDevice, password1.getIdOtp(), password1.getOtp(), mCallback);
                    }

                }))

                .flatMap(password1 -> Observable.create((Observable.OnSubscribe<HPassword>) subscriber -> {
                    // Name stage always runs; it ties the login id and OTP id to the entry id, and
                    // the returned key is only logged.
                    mCallback = new HCommand.HCommandCallback() {
                        @Override
                        public void onDataReceived(HCommand command) {

                            int key = ((HWriteDynamicStorage) command).getKey();
                            Log.d(TAG, "INTERACTOR: writePasswordName response: " + key);
                            subscriber.onNext(password);
                        }

                        @Override
                        public void onCallbackTimeout(HCommand command) {
                            subscriber.onError(new HExceptionProtoCoder(R.string.command_callback_timeout));
                        }

                        @Override
                        public void onCommandTimeout(HCommand command) {
                            subscriber.onError(new HExceptionProtoCoder(R.string.command_timeout));
                        }

                        @Override
                        public void onError(HCommand command) {
                            subscriber.onError(new HException(command.getResult().getStringRepresent()));
                        }
                    };

                    // Uses the ids gathered by the earlier stages, so this must stay after the
                    // login, password and OTP stages.
                    writePasswordName(mDevice, password1.getId(), password1.getName(), password1.getLogin().getId(),
                            password1.getIdOtp(), mCallback);

                }))


                .flatMap(password1 -> Observable.create((Observable.OnSubscribe<HPassword>) subscriber -> {
                    // Web package stage: the reply key is only logged.
                    mCallback = new HCommand.HCommandCallback() {
                        @Override
                        public void onDataReceived(HCommand command) {
                            int key = ((HWriteDynamicStorage) command).getKey();
                            Log.d(TAG, "INTERACTOR: writeSummary response: " + key);

                            subscriber.onNext(password);
                        }

                        @Override
                        public void onCallbackTimeout(HCommand command) {
                            subscriber.onError(new HExceptionProtoCoder(R.string.command_callback_timeout));
                        }

                        @Override
                        public void onCommandTimeout(HCommand command) {
                            subscriber.onError(new HExceptionProtoCoder(R.string.command_timeout));
                        }

                        @Override
                        public void onError(HCommand command) {
                            subscriber.onError(new HException(command.getResult().getStringRepresent()));
                        }
                    };

                    // true selects the web command type in writeSummary.
                    writeSummary(mDevice, password1.getId(), password1.getWebPackage(),
                            true, mCallback);
                }))


                .flatMap(password1 -> Observable.create((Observable.OnSubscribe<HPassword>) subscriber -> {
                    // App package stage, same shape as the web stage but with the other command
                    // type.
                    mCallback = new HCommand.HCommandCallback() {
                        @Override
                        public void onDataReceived(HCommand command) {
                            int key = ((HWriteDynamicStorage) command).getKey();
                            Log.d(TAG, "INTERACTOR: writeSummary response: " + key);

                            subscriber.onNext(password);
                        }

                        @Override
                        public void onCallbackTimeout(HCommand command) {
                            subscriber.onError(new HExceptionProtoCoder(R.string.command_callback_timeout));
                        }

                        @Override
                        public void onCommandTimeout(HCommand command) {
                            subscriber.onError(new HExceptionProtoCoder(R.string.command_timeout));
                        }

                        @Override
                        public void onError(HCommand command) {
                            subscriber.onError(new HException(command.getResult().getStringRepresent()));
                        }
                    };

                    // false selects the app command type in writeSummary.
                    writeSummary(mDevice, password1.getId(), password1.getAppPackage(),
                            false, mCallback);
                }));
    }

    /**
     * Maps one Base32 character to its 5-bit value: 'A'..'Z' and 'a'..'z' give 0..25, and '2'..'7'
     * give 26..31. For example 'C' (67) gives 2 and '7' (55) gives 31.
     */
    private static int charToValue(char c) {

        int i = (int)c;

        // The bounds are exclusive, so 64 < i < 91 covers 'A'..'Z', 49 < i < 56 covers '2'..'7',
        // and 96 < i < 123 covers 'a'..'z'.
        if (i < 91 && i > 64)
            i -= 65;
        else if (i < 56 && i > 49)
            i -= 24;
        else if (i < 123 && i > 96)
            i -= 97;

        return i;
    }

    /**
     * Returns a new array with array1 followed by array2; neither input changes.
     */
    private static byte[] concat(byte[] array1, byte[] array2) {
        int alen = array1.length;
        int blen = array2.length;
        byte[] product = new byte[alen + blen];
        System.arraycopy(array1, 0, product, 0, alen);
        System.arraycopy(array2, 0, product, alen, blen);
        return product;
    }

    // Decodes a Base32 string into bytes
    private static byte[] toBytes(String input) {

        // Empty input is rejected with IllegalArgumentException, so writeOtp fails for an empty
        // secret; the OTP stage never calls it with one.
        if (input.isEmpty()) {
            throw new IllegalArgumentException("input");
        }

        // Trailing '=' padding is removed first, so it neither counts toward the output size nor
        // gets decoded.
        input = input.replaceAll("[=]+$", "");
        int i = 0, index = 0, digit;
        // Every character carries 5 bits, and leftover bits short of a full byte are dropped by
        // the integer division. For example, 16 characters give 80 bits, which is 10 bytes.
        byte[] bytes = new byte[input.length() * 5 / 8];
        // i is how many high bits of currentByte are already filled, from 0 to 7.
        byte currentByte = 0, nextByte;
        char[] chars = input.toCharArray();
        for (char aChar : chars) {
            digit = charToValue(aChar);
            // With 3 or fewer bits filled, all 5 new bits fit in the current byte; when the new
            // fill reaches exactly 8 (i wraps to 0), the byte is complete and stored.
            if (i <= 3) {
                i = (i + 5) % 8;
                if (i == 0) {
                    currentByte |= digit;
                    bytes[index++] = currentByte;
                    currentByte = 0;
                } else {
                    // Puts the 5 bits just below those already filled; from i = 0 the new i is 5,
                    // and the shift of 3 fills bits 7..3.
                    currentByte |= digit << (8 - i);
                }
            } else {
                // More than 3 bits filled means the value straddles two bytes. Example: "MY" gives
                // M=12, which sets currentByte to 96 with i=5; then Y=24 makes i=2,
                // 96|(24>>>2)=102 is stored, and the low 2 bits move to the top of the next byte.
                i = (i + 5) % 8;
                currentByte |= (digit >>> i);
                bytes[index++] = currentByte;
                currentByte = (byte)(digit << (8 - i));
            }
        }
        // Stores a final partial byte only if the array still has room for it; any extra bits are
        // discarded.
        if (index != bytes.length) {
            bytes[index] = currentByte;
        }

        return bytes;
    }


    /**
     * Sends the login text as its bytes in the platform default charset, keyed by loginId, with
     * command type 0x24.
     */
    private void writeLogin(HDevice device, int loginId, String login, HCommand.HCommandCallback callback) {
        Log.d(TAG, "INTERACTOR: send writeLogin command. " + device.getMacAddress() + " Login id: " + loginId + " " +
                "Login: " + login);

        try {

            HCommand writeLogin = new HWriteDynamicStorage(
                    device, 5000, 0x24, loginId, login.getBytes(), callback);

            device.addCommand(writeLogin);

        } catch (HException e) {
            Log.e(TAG, e.getMessage());
            // Wrapped unchecked because the OnSubscribe lambda that calls this cannot throw the
            // checked HException.
            throw new RuntimeException(e);
        }
    }

    private void writeOtp(HDevice device, int otpId, String otp, HCommand.HCommandCallback callback) {
        Log.d(TAG, "INTERACTOR: send writeOtp command. " + device.getMacAddress() + " Otp id: " + otpId);


        // Decodes the Base32 secret to raw bytes before sending.
        byte[] serialOtp = toBytes(otp);
        byte[] serialOtpWithLength = new byte[serialOtp.length + 1];

        // The device payload is one length byte and then the secret; the cast keeps only the low 8
        // bits. For example, a 16-character secret gives a length of 10.
        serialOtpWithLength[0] = (byte)serialOtp.length; // Length first
        System.arraycopy(serialOtp, 0, serialOtpWithLength, 1, serialOtp.length);

        try {

            HCommand writeOtp = new HWriteDynamicStorage(
                    device, 5000, 0x25, otpId, serialOtpWithLength, callback);

            device.addCommand(writeOtp);

        } catch (HException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends the plain-text password bytes keyed by passwordId, with command type 0x22.
     */
    private void writePassword(HDevice device, int passwordId, String password, HCommand.HCommandCallback callback) {
        Log.d(TAG, "INTERACTOR: send writePassword command. " + device.getMacAddress() + " Password id: " + passwordId);

        try {

            HCommand writePassword = new HWriteDynamicStorage(
                    device, 5000, 0x22, passwordId, password.getBytes(), callback);

            device.addCommand(writePassword);

        } catch (HException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        }
    }

    private void writePasswordName(HDevice device, int passwordId, String name, int loginId, int otpId,
                                   HCommand.HCommandCallback callback) {
        Log.d(TAG, "writePasswordName. Login ID: " + loginId + " OtpID: " + otpId + " Pass ID: " + passwordId);


        byte[] otpIdSerialized;
        // A negative OTP id is sent as 0, so an entry with no OTP still produces a valid
        // serialized field.
        if (otpId < 0) {
            otpIdSerialized = HProtoCoder.intToByteArray2(0);
        } else {
            otpIdSerialized = HProtoCoder.intToByteArray2(otpId);
        }
        byte[] loginIdSerialized = HProtoCoder.intToByteArray2(loginId);
        byte[] nameSerialized = name.getBytes();
        // Payload order is login id, then OTP id, then name bytes; the helper serializes both ids
        // the same way, so their position alone tells them apart.
        byte[] data = concat(concat(loginIdSerialized, otpIdSerialized), nameSerialized);

        try {

            HCommand writePasswordName = new HWriteDynamicStorage(
                    device, 5000, 0x23, passwordId, data, callback);

            device.addCommand(writePasswordName);

        } catch (HException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        }
    }

    // Writes the web or app package bound to a password entry
    private void writeSummary(HDevice device, int id, String packageName, boolean isWeb,
                              HCommand.HCommandCallback callback) {
        // The id is sent twice: as the command key and again at the start of the payload, followed
        // by the package name bytes.
        Log.d(TAG, "INTERACTOR: send writeSummary command. " + device.getMacAddress() + " id: " + id + " Package: " + packageName);

        byte[] serialId = HProtoCoder.intToByteArray2(id);

        byte[] data = concat(serialId, packageName.getBytes());

        // 0x28 is used for app packages, and isWeb switches it to 0x27.
        int commandType = 0x28;
        if (isWeb) {
            commandType = 0x27;
        }

        try {

            HCommand writeSummary = new HWriteDynamicStorage(
                    device, 5000, commandType, id, data, callback);

            device.addCommand(writeSummary);

        } catch (HException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        }

    }


    /**
     * Must be called before subscribing; the stages read this field when they run, not when
     * createObservable builds the chain.
     */
    public void setDevice(HDevice mDevice) {
        this.mDevice = mDevice;
    }

    /**
     * Read when the password stage runs. An empty string skips that stage, while null would throw
     * there.
     */
    public void setStringPassword(String mStringPassword) {
        this.mStringPassword = mStringPassword;
    }


}
