/*
 * Provides a form view for adding a login and password to a connected device, and sends them to
 * the device as a chain of storage-write commands. The hosting code calls setupView with the
 * device, a name and a package, and both strings are reduced to host names. The save button then
 * builds an HPassword, reusing a known login when one matches. saveNewPassword runs an RxJava
 * chain in which each step sends one HWriteDynamicStorage command and passes the password on only
 * once the device answers, filling in the ids those answers return. On success the password joins
 * the device's list, and any failure shows a toast.
 */
package com.renravo.passmanager.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HPassword;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HWriteDynamicStorage;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Layout whose inflated XML must provide close_button, save_button, login_edit and password_edit.
 * Saving works only after setupView has supplied a device.
 */
public class AddNewPasswordView extends RelativeLayout
{
    private static final String TAG = "password_manager";

    /**
     * Device the commands go to. It is set only by setupView and read by the save handler and
     * every write stage, so setupView must run before save is tapped.
     */
    private HDevice mDevice;
    /**
     * Name stored with the password, already passed through normalizeUrl.
     */
    private String mPassName;
    /**
     * Normalized package of the caller, stored as either the web package or the app package
     * depending on useWebPackage.
     */
    private String mCalledPackage;
    /**
     * Callback for the write in flight. Each stage of saveNewPassword replaces it before sending
     * its own command, so it only refers to the latest stage.
     */
    private HCommand.HCommandCallback mCallback;
    /**
     * Chooses whether mCalledPackage goes into the web package or the app package of the new
     * password.
     */
    boolean useWebPackage;

    /**
     * Filled by the injection in the three-argument constructor and used to take this view off the
     * top of the view stack.
     */
    @Inject
    ServiceMainAccessor serviceMainAccessor;

    // constructor
    public AddNewPasswordView(Context context)
    {
        this(context, null);
    }

    public AddNewPasswordView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Both other constructors end here. The application context must be a RenravoApp, because its
     * component injects serviceMainAccessor before any listener can use it.
     */
    public AddNewPasswordView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Skips all wiring in the layout editor preview, where no injected accessor or device
        // exists.
        if (!isInEditMode())
        {
            findViewById(R.id.close_button).setOnClickListener(v -> {
                serviceMainAccessor.removeViewFromTop(this);
            });

            findViewById(R.id.save_button).setOnClickListener(v -> {

                // Both fields are read at click time, so the text present when save is tapped is
                // what gets stored.
                String login = ((EditText)findViewById(R.id.login_edit)).getText().toString();
                String password = ((EditText)findViewById(R.id.password_edit)).getText().toString();

                // An empty login or an empty password closes the view without writing anything.
                if(login.isEmpty() || password.isEmpty()){
                    serviceMainAccessor.removeViewFromTop(this);
                } else {

                    // When the list already contains an equal login, that stored instance and its
                    // id are reused, so the login stage skips its write. Otherwise the new login,
                    // with id 0, is appended to the list returned by getLoginList.
                    List<HPassword.Login> logins = mDevice.getLoginList();
                    HPassword.Login newLogin = new HPassword.Login(0, login);
                    if(logins.contains(newLogin)) {
                        newLogin = logins.get(logins.indexOf(newLogin));
                    } else {
                        logins.add(newLogin);
                    }

                    HPassword pass = HPassword.makeInstance();
                    pass.setName(mPassName);
                    if(useWebPackage) {
                        pass.setWebPackage(mCalledPackage);
                    } else {
                        pass.setAppPackage(mCalledPackage);
                    }
                    pass.setLogin(newLogin);

                    // The writes start asynchronously and the view is removed right away without
                    // waiting. A later error still surfaces as a toast.
                    saveNewPassword(pass, password);
                    serviceMainAccessor.removeViewFromTop(this);
                }
            });
        }
    }

    /**
     * Sends the password in six ordered stages: login, password, OTP, name, web summary and app
     * summary. Each stage wraps one device command in Observable.create and emits pass only from
     * that command's onDataReceived, so the next flatMap starts only after the previous write is
     * answered. onError or either timeout ends the chain through onError. A stage with nothing to
     * write emits pass at once. hexPass is sent as the text's bytes, unchanged.
     */
    void saveNewPassword(HPassword pass, String hexPass) {

        Observable.just(pass)
                .flatMap(p -> { // add login

                    return Observable.create(subscriber -> {

                        mCallback = new HCommand.HCommandCallback() {

                            @Override
                            public void onDataReceived(HCommand command) {

                                // The response key is the id the device gave the login. It is
                                // stored so the name stage can send it.
                                int idLogin = ((HWriteDynamicStorage)command).getKey();
                                Log.d(TAG, "INTERACTOR: writeLogin response: " + idLogin);

                                pass.setLoginId(idLogin);
                                subscriber.onNext(pass);
                            }

                            @Override
                            public void onError(HCommand command) {

                                subscriber.onError(new HException(command.getResult().getStringRepresent()));

                            }

                            @Override
                            public void onCallbackTimeout(HCommand command) {

                                subscriber.onError(new HExceptionProtoCoder(R.string.error_wrong_data));
                            }

                            @Override
                            public void onCommandTimeout(HCommand command) {
                                subscriber.onError(new HExceptionProtoCoder(R.string.error_wrong_data));
                            }
                        };

                        // The login is written only when it is non-empty and has no positive id
                        // yet, as with a login just created with id 0 in the save handler.
                        if(pass.getLogin().isEmpty() || (!pass.getLogin().isEmpty() && pass.getLogin().getId() > 0))
                            subscriber.onNext(pass);
                        else
                            writeLogin(mDevice, pass.getId(), pass.getLogin().getLogin(), mCallback);
                    });
                })
                .flatMap(p -> { // add pass
                    return Observable.create(subscriber -> {

                        mCallback = new HCommand.HCommandCallback() {

                            @Override
                            public void onDataReceived(HCommand command) {

                                // The returned key becomes both the password's id and its password
                                // id. The later stages send pass.getId() as their key.
                                int idPass = ((HWriteDynamicStorage)command).getKey();
                                Log.d(TAG, "INTERACTOR: writePassword response: " + idPass);

                                pass.setId(idPass);
                                pass.setIdPassword(idPass);

                                subscriber.onNext(pass);
                            }

                            @Override
                            public void onError(HCommand command) {

                                subscriber.onError(new HException(command.getResult().getStringRepresent()));

                            }

                            @Override
                            public void onCallbackTimeout(HCommand command) {

                                subscriber.onError(new HExceptionProtoCoder(R.string.error_wrong_data));
                            }

                            @Override
                            public void onCommandTimeout(HCommand command) {
                                subscriber.onError(new HExceptionProtoCoder(R.string.error_wrong_data));
                            }
                        };

                        // An empty password text skips the write, although the click handler never
                        // passes one.
                        if (hexPass.isEmpty())
                            subscriber.onNext(pass);
                        else
                            writePassword(mDevice, pass.getIdPassword(), hexPass, mCallback);
                    });
                })
                .flatMap(p -> { // add otp
                    return Observable.create(subscriber -> {

                        mCallback = new HCommand.HCommandCallback() {

                            @Override
                            public void onDataReceived(HCommand command) {

                                // The OTP id is kept so that writePasswordName can link it.
                                int idOtp = ((HWriteDynamicStorage)command).getKey();
                                Log.d(TAG, "INTERACTOR: writeOtp response: " + idOtp);

                                pass.setIdOtp(idOtp);
                                subscriber.onNext(pass);
                            }

                            @Override
                            public void onError(HCommand command) {

                                subscriber.onError(new HException(command.getResult().getStringRepresent()));

                            }

                            @Override
                            public void onCallbackTimeout(HCommand command) {

                                subscriber.onError(new HExceptionProtoCoder(R.string.error_wrong_data));
                            }

                            @Override
                            public void onCommandTimeout(HCommand command) {
                                subscriber.onError(new HExceptionProtoCoder(R.string.error_wrong_data));
                            }
                        };

                        // Without an OTP secret the write is skipped and getIdOtp keeps its value.
                        // writePasswordName sends 0 for it if that value is negative.
                        if (pass.getOtp().isEmpty())
                            subscriber.onNext(pass);
                        else
                            writeOtp(mDevice, pass.getIdOtp(), pass.getOtp(), mCallback);
                    });
                })
                .flatMap(p -> { // add password name
                    return Observable.create(subscriber -> {

                        mCallback = new HCommand.HCommandCallback() {

                            @Override
                            public void onDataReceived(HCommand command) {

                                // The key is only logged, and the stage emits pass unchanged.
                                int idPassName = ((HWriteDynamicStorage)command).getKey();
                                Log.d(TAG, "INTERACTOR: writePasswordName response: " + idPassName);
                                subscriber.onNext(pass);
                            }

                            @Override
                            public void onError(HCommand command) {

                                subscriber.onError(new HException(command.getResult().getStringRepresent()));

                            }

                            @Override
                            public void onCallbackTimeout(HCommand command) {

                                subscriber.onError(new HExceptionProtoCoder(R.string.error_wrong_data));
                            }

                            @Override
                            public void onCommandTimeout(HCommand command) {
                                subscriber.onError(new HExceptionProtoCoder(R.string.error_wrong_data));
                            }
                        };

                        // The name record links the login id and OTP id gathered by the earlier
                        // stages to the password id.
                        writePasswordName(mDevice, pass.getId(), pass.getName(),
                                pass.getLogin().getId(), pass.getIdOtp(), mCallback);
                    });
                })
                .flatMap(p -> { // add summary web
                    return Observable.create(subscriber -> {

                        mCallback = new HCommand.HCommandCallback() {

                            @Override
                            public void onDataReceived(HCommand command) {

                                int idSummery = ((HWriteDynamicStorage)command).getKey();
                                Log.d(TAG, "INTERACTOR: writeSummary response: " + idSummery);
                                subscriber.onNext(pass);
                            }

                            @Override
                            public void onError(HCommand command) {

                                subscriber.onError(new HException(command.getResult().getStringRepresent()));

                            }

                            @Override
                            public void onCallbackTimeout(HCommand command) {

                                subscriber.onError(new HExceptionProtoCoder(R.string.error_wrong_data));
                            }

                            @Override
                            public void onCommandTimeout(HCommand command) {
                                subscriber.onError(new HExceptionProtoCoder(R.string.error_wrong_data));
                            }
                        };

                        // The web package summary is sent with the web flag set, whether or not
                        // this password was given a web package.
                        writeSummary(mDevice, pass.getId(), pass.getWebPackage(), true, mCallback);
                    });
                })
                .flatMap(p -> { // add summary apk

                    return Observable.create(subscriber -> {

                        mCallback = new HCommand.HCommandCallback() {

                            @Override
                            public void onDataReceived(HCommand command) {

                                int idSummery = ((HWriteDynamicStorage)command).getKey();
                                Log.d(TAG, "INTERACTOR: writeSummary response: " + idSummery);
                                subscriber.onNext(pass);
                            }

                            @Override
                            public void onError(HCommand command) {

                                subscriber.onError(new HException(command.getResult().getStringRepresent()));

                            }

                            @Override
                            public void onCallbackTimeout(HCommand command) {

                                subscriber.onError(new HExceptionProtoCoder(R.string.error_wrong_data));
                            }

                            @Override
                            public void onCommandTimeout(HCommand command) {
                                subscriber.onError(new HExceptionProtoCoder(R.string.error_wrong_data));
                            }
                        };

                        // The app package summary is sent with the flag cleared, so writeSummary
                        // uses the app command value.
                        writeSummary(mDevice, pass.getId(), pass.getAppPackage(), false, mCallback);
                    });
                })
                .subscribe(p -> {
                    // Reached only after every stage succeeds; the finished password is added to
                    // the list returned by getPasswordList.
                    mDevice.getPasswordList().add((HPassword)p);

                }, e -> {
                    // An error from any stage ends the chain here, and its message is shown as a
                    // short toast.
                    CautionProvider.generateNewToast(getContext(), e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                });
    }

    public void setupView(HDevice device, String passName, String calledPackage, boolean useWebPackage) {

        mDevice = device;
        mPassName = normalizeUrl(passName);
        mCalledPackage = normalizeUrl(calledPackage);
        this.useWebPackage = useWebPackage;
    }

    public static String normalizeUrl(String url) {
        String result;

        if(url == null || url.isEmpty() || url.trim().length() == 0) {
            result = "";
        } else {

            result = url.trim().toLowerCase();

            if (result.startsWith("http://")) {
                result = result.substring("http://".length());
            }
            if (result.startsWith("https://")) {
                result = result.substring("https://".length());
            }
            if (result.startsWith("www.")) {
                result = result.substring("www.".length());
            }
            if (result.indexOf("/") > 0)
                result = result.substring(0, result.indexOf("/"));
        }
        return result;
    }

    /**
     * Returns a new array holding all of a followed by all of b. Neither argument may be null.
     */
    private static byte[] concat(byte[] a, byte[] b)
    {
        int aLen = a.length;
        int bLen = b.length;
        byte[] c = new byte[aLen+bLen];

        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);

        return c;
    }

    // Base32 decoder
    private static byte[] toBytes(String input)
    {
        // Empty input is rejected, and trailing '=' padding is stripped before the length is
        // computed.
        if (input.isEmpty())
            throw new IllegalArgumentException("input");
        input = input.replaceAll("[=]+$", "");

        // Each character carries 5 bits, so n characters yield n*5/8 whole bytes, rounded down: 8
        // characters give 5 bytes and 2 give 1.
        byte[] output = new byte[input.length()*5/8];
        char[] arr = input.toCharArray();
        // offset counts how many bits of curByte are still free, starting at 8 for an empty byte.
        // index is the next output slot.
        int curByte = 0, offset = 8, index = 0;

        for(char ch : arr) {

            int b = charToValue(ch);
            // When more than 5 bits are free, the whole 5-bit value is shifted into place.
            // Otherwise the top bits of b complete curByte, which is emitted, and the remaining
            // low bits start the next byte. Example with values 12 then 24: the first leaves
            // curByte at 96 with offset 3. The second emits 96 | (24 >> 2) = 102, sets offset to 6
            // and sets curByte to 24 << 6, whose bits above the low 8 are lost at the byte cast.
            if (offset > 5) {
                offset -= 5;
                curByte |= b << offset;
            } else {
                offset = 5 - offset;
                output[index++] = (byte) (curByte | b >> offset);
                offset = 8 - offset;
                curByte = b << offset;
            }
        }
        // A final partial byte is written only if the computed length still has a slot for it.
        if (index != output.length)
            output[index] = (byte) curByte;

        return output;
    }

    /**
     * Maps 'A'-'Z' and 'a'-'z' to 0-25, and '2'-'7' to 26-31. That last range is tested as char
     * codes 50 to 55, from which 24 is subtracted.
     */
    private static int charToValue(char character) {
        int wc = character;

        if (character < 91 && character > 64)
            wc -= 65;
        else if (character < 56 && character > 49)
            wc -= 24;
        else if (character < 123 && character > 96)
            wc -= 97;
        return wc;
    }

    //
    // Commands
    //

    private void writeLogin(HDevice hDevice, int key, String data, HCommand.HCommandCallback callback){

        Log.d(TAG, "INTERACTOR: send writeLogin command. " + hDevice.getMacAddress() + " Login id: " + key + " Login: " + data);

        try {
            // All write helpers queue an HWriteDynamicStorage that differs only in its third
            // argument (34 to 40) and its payload. Here the payload is the login text encoded in
            // the platform default charset.
            hDevice.addCommand(new HWriteDynamicStorage(hDevice,
                    5000, 36, key, data.getBytes(), callback));
        }
        catch (HException ex){
            // A failure to queue is logged and rethrown unchecked, so callers need no throws
            // clause.
            Log.e(TAG, ex.getMessage());
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    private void writeOtp(HDevice hDevice, int key, String data, HCommand.HCommandCallback callback){

        Log.d(TAG, "INTERACTOR: send writeOtp command. " + hDevice.getMacAddress() + " Otp id: " + key);

        // Decodes the Base32 secret to raw bytes, so an empty secret throws
        // IllegalArgumentException.
        byte[] bytes = toBytes(data);
        byte[] otp = bytes;

        // length-prefixed OTP secret
        byte[] buffer = new byte[otp.length + 1];
        // The length is stored in a single byte, so only its low 8 bits are kept. Secrets of up to
        // 255 bytes keep an exact count when that byte is read unsigned.
        buffer[0] = (byte)otp.length;
        System.arraycopy(otp, 0, buffer, 1, otp.length);

        try {
            hDevice.addCommand(new HWriteDynamicStorage(hDevice,
                    5000, 37, key, buffer, callback));
        }
        catch (HException ex){
            Log.e(TAG, ex.getMessage());
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    private void writePassword(HDevice hDevice, int key, String data, HCommand.HCommandCallback callback){

        Log.d(TAG, "INTERACTOR: send writePassword command. " + hDevice.getMacAddress() + " Password id: " + key);

        try {
            // The password text goes out as its default-charset bytes with no length prefix.
            hDevice.addCommand(new HWriteDynamicStorage(hDevice,
                    5000, 34, key, data.getBytes(), callback));
        }
        catch (HException ex){
            Log.e(TAG, ex.getMessage());
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    private void writePasswordName(HDevice hDevice, int key, String data, int idLogin, int idOtp, HCommand.HCommandCallback callback){

        Log.d(TAG, "writePasswordName. Login ID: " + idLogin + " OtpID: " + idOtp +" Pass ID: "+ key);

        byte[] buffer = null;
        byte[] arrIdOtp = null;
        // A negative OTP id, such as one that was never set, is sent as 0.
        if (idOtp < 0)
            arrIdOtp = HProtoCoder.intToByteArray2(0);
        else
            arrIdOtp = HProtoCoder.intToByteArray2(idOtp);

        byte[] arrIdLogin = HProtoCoder.intToByteArray2(idLogin);
        byte[] arrData = data.getBytes();

        // The payload is the encoded login id, then the encoded OTP id, then the name's bytes.
        buffer = concat(arrIdLogin, arrIdOtp);
        buffer = concat(buffer, arrData);

        try {
            hDevice.addCommand(new HWriteDynamicStorage(hDevice,
                    5000, 35, key, buffer, callback));
        }
        catch (HException ex){
            Log.e(TAG, ex.getMessage());
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    private void writeSummary(HDevice hDevice, int key, String data, boolean isWebPackage, HCommand.HCommandCallback callback){

        Log.d(TAG, "INTERACTOR: send writeSummary command. " + hDevice.getMacAddress() + " id: " + key + " Package: "+ data);

        byte[] buffer = null;
        byte[] arrId = HProtoCoder.intToByteArray2(key);
        byte[] arrData = data.getBytes();

        // The payload is the encoded password id followed by the package's default-charset bytes.
        buffer = concat(arrId, arrData);
        // The third command argument is 39 for a web package and 40 for an app package.
        int type = isWebPackage ? 39 : 40;

        try {
            hDevice.addCommand(new HWriteDynamicStorage(hDevice,
                    5000, type, key, buffer, callback));
        }
        catch (HException ex){
            Log.e(TAG, ex.getMessage());
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }
}
