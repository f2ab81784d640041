/*
 * Fills login, password and one-time-code fields in the foreground window through the
 * accessibility API, using values read from a paired Device. Lookups travel as Handler messages on
 * mHandlerGetPassword: getSummaryByPkg matches the current package or page address to a stored
 * entry and posts H_GET_PASSWORD_NAME, readPasswordName posts H_GET_PASSWORD or H_GET_OTP,
 * readPassword posts H_GET_LOGIN carrying the password, and readLogin and readOtp post H_FILL_DATA
 * and H_FILL_OTP. Device replies arrive in HCommand callbacks and are handed on as new messages
 * rather than touching views there. The fill step finds the target nodes and passes them in a
 * Bundle to workHandler, which writes the text or taps PIN keys. onAccessibilityEvent starts the
 * autoWebHandler polling loop and resets mLastIdLogin and mLastIdPassword, the guards fillField
 * uses to avoid writing the same field twice.
 */
package com.renravo.passmanager.domain;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.renravo.core.device.Device;
import com.renravo.sdk.HPassword;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.Logger;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HGetOtpCode;
import com.renravo.sdk.command.HLookupDataDynamicStorage;
import com.renravo.sdk.command.HReadDynamicStorage;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Класс отслеживает события и в случае нажатия на одну или две кнопки на браслете,
 * осуществляет заполнение полей ввода логина и пароля на текущей активити
 */

@Deprecated
public class PasswordManagerService extends AccessibilityService {

    /**
     * Log tag for the Log.d and Logger.d calls in this class, except those that log under "test".
     */
    private final String TAG = "inputer";

    // TAG цель трансляции
    private static final String WEB = "web";
    /**
     * Bundle keys for workHandler messages; OTP is also the key of the boolean flag on
     * H_GET_PASSWORD_NAME messages that selects the one-time-code path instead of the password
     * path.
     */
    private static final String PASSWORD = "password";
    private static final String LOGIN = "login";
    private static final String OTP = "otp";

    /**
     * Bundle keys for mHandlerGetPassword messages: the *_ID keys carry storage record ids read
     * from the device, the plain keys carry decoded text, and KEY_MAC_ADDRESS carries
     * device.getMacAddress().
     */
    private static final String KEY_LOGIN_ID = "KEY_LOGIN_ID";
    private static final String KEY_PASSWORD_ID = "KEY_PASSWORD_ID";
    private static final String KEY_OTP_ID = "KEY_OTP_ID";
    private static final String KEY_LOGIN = "KEY_LOGIN";
    private static final String KEY_PASSWORD = "KEY_PASSWORD";
    private static final String KEY_MAC_ADDRESS = "KEY_MAC_ADDRESS";
    private static final String KEY_OTP = "KEY_OTP";

    // mHandlerGetPassword
    private static final int H_GET_PASSWORD = 1;
    /**
     * These values overlap those of workHandler and autoWebHandler, which works only because each
     * set is posted to and read by its own Handler; sending a code to the wrong Handler would run
     * an unrelated branch.
     */
    private static final int H_GET_LOGIN = 2;
    private static final int H_FILL_DATA = 3;
    private static final int H_GET_PASSWORD_NAME = 4;
    private static final int H_GET_OTP = 5;
    private static final int H_FILL_OTP = 6;

    // workHandler / H_TYPE
    private static final int H_UPDATE = 1;
    /**
     * Codes handled by workHandler: H_UPDATE writes login and password, H_UPDATE_PIN taps the
     * digits of a PIN one by one, H_UPDATE_OTP writes a one-time code.
     */
    private static final int H_UPDATE_PIN = 2;
    private static final int H_UPDATE_OTP = 3;

    // autoWebHandler
    private static final int H_APP = 1;
    /**
     * H_WEB polls while a browser package is in front and H_APP polls for every other package;
     * both reschedule themselves 3000 ms later.
     */
    private static final int H_WEB = 0;

    // Название популярных движков для WEB-браузеров
    private static final String PACKAGE_CHROME = "com.android.chrome";         // Stable
    /**
     * Packages treated as browsers: for them the lookup key is the address-bar text and the fields
     * are searched inside the page's WebView instead of the native view tree.
     */
    private static final String PACKAGE_OPERA = "com.opera.browser";
    private static final String PACKAGE_JAVELIN = "com.nubelacorp.javelin";

    // Пакеты для которых не нужно getChildrenLogin
    private static final String PACKAGE_DROPBOX = "com.dropbox.android";
    /**
     * Packages for which a 4- or 6-digit numeric password is typed as a PIN by tapping keys;
     * PACKAGE_MYCELIUM is matched with contains rather than equals, so any package name that
     * includes it qualifies.
     */
    private static final String PACKAGE_YANDEX_DRIVE = "ru.yandex.disk";
    private static final String PACKAGE_MYCELIUM = "mycelium";

    private static final String PACKAGE_QIWI = "ru.mw";

    /**
     * PACKAGE_FACEBOOK and PACKAGE_MICROSOFT are matched as substrings in autoWebHandler, while
     * PACKAGE_SKYPE is compared exactly there and in fillField.
     */
    private static final String PACKAGE_FACEBOOK = "com.facebook";
    private static final String PACKAGE_SKYPE = "com.skype.raider";
    private static final String PACKAGE_MICROSOFT = "com.microsoft";

    // Значение класса для получения соответствующего поля ввода
    private static final String CLASS_NAME_WEB_VIEW = "android.webkit.WebView";
    /**
     * Compared with AccessibilityNodeInfo.getClassName() to find the WebView to search and the
     * text inputs to fill.
     */
    private static final String CLASS_NAME_EDIT_TEXT = "android.widget.EditText";
    private static final String CLASS_NAME_BUTTON = "android.widget.Button";

    // Значения идентификаторов полей ввода адреса устройств Google Chrome, Opera Browser и Javelin Browser
    private static final String URL_ID_CHROME = "com.android.chrome:id/url_bar";
    /**
     * View resource ids of the browsers' address bars; getUrl returns the text of the first node
     * whose id equals one of them.
     */
    private static final String URL_ID_OPERA = "com.opera.browser:id/url_field";
    private static final String URL_ID_JAVELIN = "com.nubelacorp.javelin:id/enterUrl";

    // KEYs / idName for bundle
    private static final String KEY_NODE_BUTTON = "nodeButton";
    /**
     * Keys under which the found nodes travel as Parcelable extras from processPasswordProcedure
     * and processOtpProcedure to workHandler.
     */
    private static final String KEY_NODE_LIST_PASSWORD = "nodeListPassword";
    private static final String KEY_NODE_LIST_LOGIN = "nodeListLogin";

    // Исключения для приложения Skype
    private static final String SKYPE_LOGIN_FIELD = "com.skype.raider:id/sign_in_userid";
    /**
     * Inside PACKAGE_SKYPE, fillField writes only into nodes with one of these three resource ids
     * and leaves every other node of that package alone.
     */
    private static final String SKYPE_LOGIN2_FIELD = "com.skype.raider:id/signin_skypename";
    private static final String SKYPE_PASS_FIELD = "com.skype.raider:id/signin_password";

    /**
     * Resource ids of the last login and password nodes written by fillField from API 21 on; a
     * second write into a node with the same id is skipped until onAccessibilityEvent resets both
     * to empty strings.
     */
    private String mLastIdLogin = "";
    private String mLastIdPassword = "";

    // Колдбэк Handler: Обработчик сообщений от приложения после нажатия кнопок на браслете.
    private Handler mHandlerGetPassword = new Handler() {
        // Dispatches on msg.what; each branch reads the Bundle written by the method that posted
        // the message, so the key names here and in the sender must match. A Handler built with no
        // Looper binds to the thread that constructs the service, so these branches run there.
        @Override
        public void handleMessage(Message msg) {

            // 1.
            if (msg.what == H_GET_PASSWORD) {
                Bundle bundle = msg.getData();

                // Missing keys read back as 0, false or null, so an absent id cannot be told apart
                // from id 0.
                int idPassword = bundle.getInt(KEY_PASSWORD_ID);
                int idLogin = bundle.getInt(KEY_LOGIN_ID);
                boolean isWebView = bundle.getBoolean(WEB);
                String macAddress = bundle.getString(KEY_MAC_ADDRESS);
            }
            // 5
            else if (msg.what == H_GET_OTP) {
                // Carries the OTP record id chosen by readPasswordName for this entry.
                Bundle bundle = msg.getData();

                int idOtp = bundle.getInt(KEY_OTP_ID);
                boolean isWebView = bundle.getBoolean(WEB);
                String macAddress = bundle.getString(KEY_MAC_ADDRESS);
            }
            // 4
            else if (msg.what == H_GET_PASSWORD_NAME) {
                Bundle bundle = msg.getData();

                int idPassword = bundle.getInt(KEY_PASSWORD_ID);
                int idLogin = bundle.getInt(KEY_LOGIN_ID);
                boolean isWebView = bundle.getBoolean(WEB);
                // The isOtp flag written by getSummaryByPkg, which decides whether the lookup
                // continues with the code or with the password.
                boolean isOtp = bundle.getBoolean(OTP);
                String macAddress = bundle.getString(KEY_MAC_ADDRESS);
            }
            // 2.
            else if (msg.what == H_GET_LOGIN) {
                Bundle bundle = msg.getData();

                int idLogin = bundle.getInt(KEY_LOGIN_ID);
                // The password here is text already read by readPassword; it travels with the
                // login id so that the login and the password can be paired.
                String mac = bundle.getString(KEY_MAC_ADDRESS);
                boolean isWebView = bundle.getBoolean(WEB);
                String password = bundle.getString(KEY_PASSWORD);
            }
            // 3.
            else if (msg.what == H_FILL_DATA) {

                // Final step of the password lookup: login and password are both known text here.
                Bundle bundle = msg.getData();

                String password = bundle.getString(KEY_PASSWORD);
                String login = bundle.getString(KEY_LOGIN);
                boolean isWebView = bundle.getBoolean(WEB);

                // The login may be an empty string when the entry has none; on native screens
                // fillField then leaves a non-password field alone because the data is empty.
                processPasswordProcedure(login, password, isWebView);

            }
            // 6.
            else if (msg.what == H_FILL_OTP) {

                // Final step of the code lookup: the code is known text here.
                Bundle bundle = msg.getData();

                String otp = bundle.getString(KEY_OTP);
                boolean isWebView = bundle.getBoolean(WEB);

                // The code is written into the field chosen by the login rule, because a code
                // screen usually has no password input.
                processOtpProcedure(otp, isWebView);

            }

        }
    };

    // Суб процедура (2. H_GET_LOGIN) для H_GET_PASSWORD
    private void readLogin(final int idLogin,
                           final Device device,
                           final String password,
                           final boolean isWebView) {

        // Every reply that reaches onDataReceived ends in one H_FILL_DATA message: a null payload
        // gives an empty login, any other payload gives the decoded bytes. Timeouts and errors
        // post nothing, so no fill follows them.
        Log.d(TAG, "readLogin");

        // Id 0 stands for an entry without a login, so no device read is made and the password
        // goes on with an empty login.
        if (idLogin == 0) {

            // There is no login to send, sending empty...
            Message msg = new Message();
            Bundle bundle = new Bundle();

            bundle.putString(KEY_PASSWORD, password);
            bundle.putString(KEY_LOGIN, "");
            bundle.putBoolean(WEB, isWebView);
            bundle.putString(KEY_MAC_ADDRESS, device.getMacAddress());
            msg.what = H_FILL_DATA;
            msg.setData(bundle);
            mHandlerGetPassword.sendMessage(msg);
        } else {
            try {
                // The result comes back in the callback below rather than as a return value, so
                // this method returns before the login is known.
                device.addCommand(new HReadDynamicStorage(
                        device,
                        10000L,
                        36,
                        idLogin,
                        new HCommand.HCommandCallback() {
                            @Override
                            public void onCallbackTimeout(HCommand command) {

                            }

                            @Override
                            public void onCommandTimeout(HCommand command) {

                            }

                            @Override
                            public void onDataReceived(HCommand command) {
                                // A null payload is handled like an entry without a login, so the
                                // password is still filled.
                                byte[] result = ((HReadDynamicStorage) command).getCommandData();

                                if (result != null) {
                                    // new String(byte[]) decodes with the platform default
                                    // charset, the same decoding readPassword and readOtp use.
                                    String login = new String(result);

                                    Message msg = new Message();
                                    Bundle bundle = new Bundle();

                                    bundle.putString(KEY_PASSWORD, password);
                                    bundle.putString(KEY_LOGIN, login);
                                    bundle.putBoolean(WEB, isWebView);
                                    bundle.putString(KEY_MAC_ADDRESS, device.getMacAddress());
                                    msg.what = H_FILL_DATA;
                                    msg.setData(bundle);
                                    mHandlerGetPassword.sendMessage(msg);
                                } else {
                                    // There is no login to send, sending empty...
                                    Message msg = new Message();
                                    Bundle bundle = new Bundle();

                                    bundle.putString(KEY_PASSWORD, password);
                                    bundle.putString(KEY_LOGIN, "");
                                    bundle.putBoolean(WEB, isWebView);
                                    bundle.putString(KEY_MAC_ADDRESS, device.getMacAddress());
                                    msg.what = H_FILL_DATA;
                                    msg.setData(bundle);
                                    mHandlerGetPassword.sendMessage(msg);
                                }
                            }

                            @Override
                            public void onError(HCommand command) {

                            }
                        }
                ));
            } catch (HExceptionProtoCoder hExceptionProtoCoder) {
                // A failure while building or adding the command is only logged; no H_FILL_DATA
                // follows, so nothing is filled.
                Logger.d(TAG, "hExceptionProtoCoder = " + hExceptionProtoCoder.toString());
                hExceptionProtoCoder.printStackTrace();
            } catch (HException hException) {
                Logger.d(TAG, "HException = " + hException.toString());
                hException.printStackTrace();
            }
        }
    }

    // Суб процедура для H_GET_OTP
    private void readOtp(int idOtpName, final Device device, final boolean isWebView) {
        // Asks the device for the current code of record idOtpName; only a non-null reply posts
        // H_FILL_OTP with the decoded code.
        Log.d(TAG, "readOtp");

        try {
            Logger.d("test", " get otp ");
            device.addCommand(new HGetOtpCode(
                    device,
                    10000L,
                    37,
                    idOtpName,
                    new HCommand.HCommandCallback() {
                        @Override
                        public void onCallbackTimeout(HCommand command) {

                        }

                        @Override
                        public void onCommandTimeout(HCommand command) {

                        }

                        @Override
                        public void onDataReceived(HCommand command) {
                            // A null payload stops the chain here, so no code is filled.
                            byte[] bytesResponse = ((HGetOtpCode) command).getCommandData();

                            if (bytesResponse != null) {
                                String otp = new String(bytesResponse);
                                Message msg = new Message();
                                Bundle bundle = new Bundle();

                                bundle.putString(KEY_OTP, otp);
                                bundle.putBoolean(WEB, isWebView);
                                bundle.putString(KEY_MAC_ADDRESS, device.getMacAddress());
                                msg.what = H_FILL_OTP;
                                msg.setData(bundle);
                                mHandlerGetPassword.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onError(HCommand command) {

                        }
                    }));
        } catch (HExceptionProtoCoder hExceptionProtoCoder) {
            // Failures while adding the command are only logged and no fill follows.
            Logger.d(TAG, "hExceptionProtoCoder = " + hExceptionProtoCoder.toString());
            hExceptionProtoCoder.printStackTrace();
        } catch (HException hException) {
            Logger.d(TAG, "HException = " + hException.toString());
            hException.printStackTrace();
        }
    }

    // Суб процедура (1. H_GET_PASSWORD) для H_GET_PASSWORD_NAME
    private void readPassword(final int idPassword,
                              final int idLogin,
                              final Device device,
                              final boolean isWebView) {
        // Fetches the password bytes first and forwards them with both ids as H_GET_LOGIN, so the
        // login read can only begin after the password has arrived.
        Log.d(TAG, "readPassword");

        try {
            device.addCommand(new HReadDynamicStorage(
                    device,
                    10000L,
                    34,
                    idPassword,
                    new HCommand.HCommandCallback() {
                        @Override
                        public void onCallbackTimeout(HCommand command) {

                        }

                        @Override
                        public void onCommandTimeout(HCommand command) {

                        }

                        @Override
                        public void onDataReceived(HCommand command) {
                            // Only a non-null payload continues the chain; a null reply ends it
                            // without a fill.
                            byte[] bytesResponse = ((HReadDynamicStorage) command).getCommandData();

                            if (bytesResponse != null) {
                                String password = new String(bytesResponse);
                                Message msg = new Message();
                                Bundle bundle = new Bundle();

                                // Both ids are kept so the next step can still fetch the login
                                // that belongs to this entry.
                                bundle.putInt(KEY_PASSWORD_ID, idPassword);
                                bundle.putInt(KEY_LOGIN_ID, idLogin);
                                bundle.putString(KEY_PASSWORD, password);
                                bundle.putBoolean(WEB, isWebView);
                                bundle.putString(KEY_MAC_ADDRESS, device.getMacAddress());
                                msg.what = H_GET_LOGIN;
                                msg.setData(bundle);
                                mHandlerGetPassword.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onError(HCommand command) {

                        }
                    }
            ));
        } catch (HExceptionProtoCoder hExceptionProtoCoder) {
            // Failures while adding the command are only logged; the chain stops here.
            Logger.d(TAG, "hExceptionProtoCoder = " + hExceptionProtoCoder.toString());
            hExceptionProtoCoder.printStackTrace();
        } catch (HException hException) {
            Logger.d(TAG, "HException = " + hException.toString());
            hException.printStackTrace();
        }
    }

    // H_GET_PASSWORD_NAME
    private void readPasswordName(final int idPassword,
                                  final int idLogin,
                                  final Device device,
                                  final boolean isWebView,
                                  final boolean isOtp) {
        // Resolves a password id into its login id and OTP id.
        Log.d(TAG, "readPasswordName");

        // Uses the device's cached password list when it has entries and falls back to a storage
        // read only when the list is null or empty; a non-empty list with no matching id ends the
        // lookup with no message.
        List<HPassword> passwordList = device.getPasswordList();
        if (passwordList != null && !passwordList.isEmpty()) {

            for (HPassword password : passwordList) {
                if (idPassword == password.getId()) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();

                    bundle.putInt(KEY_PASSWORD_ID, idPassword);
                    // getLogin() is dereferenced without a check, so each cached entry must carry
                    // a login object.
                    bundle.putInt(KEY_LOGIN_ID, password.getLogin().getId());
                    bundle.putInt(KEY_OTP_ID, password.getIdOtp());
                    bundle.putBoolean(WEB, isWebView);
                    bundle.putString(KEY_MAC_ADDRESS, device.getMacAddress());

                    // In code mode an entry whose OTP id is 0 has no code and the chain stops
                    // silently; otherwise one message carries all three ids on, H_GET_OTP for the
                    // code or H_GET_PASSWORD for the password.
                    if (isOtp) {
                        if (password.getIdOtp() == 0) {
                            return;
                        }
                        msg.what = H_GET_OTP;
                    } else {
                        msg.what = H_GET_PASSWORD;
                    }
                    msg.setData(bundle);
                    mHandlerGetPassword.sendMessage(msg);

                    // The first entry with the same id wins; later duplicates are never looked at.
                    return;
                }
            }
            return;
        }

        try {
            device.addCommand(new HReadDynamicStorage(
                    device,
                    10000L,
                    35,
                    idPassword,
                    new HCommand.HCommandCallback() {
                        @Override
                        public void onCallbackTimeout(HCommand command) {

                        }

                        @Override
                        public void onCommandTimeout(HCommand command) {

                        }

                        @Override
                        public void onDataReceived(HCommand command) {
                            byte[] bytesResponse = ((HReadDynamicStorage) command).getCommandData();

                            if (bytesResponse != null) {
                                // The reply packs two 2-byte ids, bytes 0-1 for the login id and
                                // bytes 2-3 for the OTP id, each converted by
                                // HProtoCoder.byteArrayToInt2; the reply must hold at least four
                                // bytes.
                                int idLogin = HProtoCoder.byteArrayToInt2(new byte[] { bytesResponse[0], bytesResponse[1] });
                                int idOtp = HProtoCoder.byteArrayToInt2(new byte[] { bytesResponse[2], bytesResponse[3] });

                                Message msg = new Message();
                                Bundle bundle = new Bundle();

                                bundle.putInt(KEY_PASSWORD_ID, idPassword);
                                bundle.putInt(KEY_LOGIN_ID, idLogin);
                                bundle.putInt(KEY_OTP_ID, idOtp);
                                bundle.putBoolean(WEB, isWebView);
                                bundle.putString(KEY_MAC_ADDRESS, device.getMacAddress());

                                if (isOtp) {
                                    // The same no-code rule as the cached path: OTP id 0 ends the
                                    // lookup in code mode.
                                    if (idOtp == 0) {
                                        return;
                                    }
                                    msg.what = H_GET_OTP;
                                } else {
                                    msg.what = H_GET_PASSWORD;
                                }
                                msg.setData(bundle);
                                mHandlerGetPassword.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onError(HCommand command) {

                        }
                    }
            ));
        } catch (HExceptionProtoCoder hExceptionProtoCoder) {
            Logger.d(TAG, "hExceptionProtoCoder = " + hExceptionProtoCoder.toString());
            hExceptionProtoCoder.printStackTrace();
        } catch (HException hException) {
            Logger.d(TAG, "HException = " + hException.toString());
            hException.printStackTrace();
        }
    }

    /**
     * Finds the stored entry for the current package or page address and posts H_GET_PASSWORD_NAME
     * with its password id and the isOtp flag. Nothing happens when pkg is null, for example when
     * getUrl found no address bar. With a cached list the first matching entry wins; without one
     * the device is asked to look the value up.
     */
    private void getSummaryByPkg(final Device device, String pkg, final boolean isWebView, final boolean isOtp) {

        // Попытка получить значение из списка паролей устройства по существующему пакету (app.getPackage)
        if (pkg != null) {

            List<HPassword> passwordList = device.getPasswordList();
            if (passwordList != null && !passwordList.isEmpty()) {
                if (passwordList != null && !passwordList.isEmpty()) {

                    Log.d(TAG, "pkg = " + pkg.toString());
                    for (HPassword password : passwordList) {

                        Log.d(TAG, "app.getPackage = " + password.getWebPackage() + " " + password.getAppPackage());
                        // The web and app fields are joined with a newline and split again, so
                        // either field may itself hold several newline-separated values; a null
                        // field becomes the text "null" through string concatenation. Example:
                        // "example.com\nm.example.com" and "org.app" give three candidates.
                        String[] apps = (password.getWebPackage() + "\n" + password.getAppPackage()).split("\n");

                        for (String app : apps) {
                            if (pkg.startsWith("http") && !app.isEmpty()) {

                                // Далее - сравнение по имени хоста
                                if (hostMatches(pkg, app)) {
                                    int idPassword = password.getIdPassword();

                                    Message msg = new Message();
                                    Bundle bundle = new Bundle();

                                    bundle.putInt(KEY_PASSWORD_ID, idPassword);
                                    bundle.putBoolean(WEB, isWebView);
                                    bundle.putBoolean(OTP, isOtp);
                                    bundle.putString(KEY_MAC_ADDRESS, device.getMacAddress());

                                    msg.what = H_GET_PASSWORD_NAME;

                                    msg.setData(bundle);
                                    mHandlerGetPassword.sendMessage(msg);
                                    // Returning on the first match means list order decides which
                                    // account is used when several entries match.
                                    return;

                                }
                            } else if (!app.isEmpty() &&
                                    (isWebView ? hostMatches(pkg, app) : app.trim().equalsIgnoreCase(pkg.trim()))) {

                                    // Without an http prefix, browser values are still compared by
                                    // host, while app packages need an exact match that ignores
                                    // case and surrounding spaces, so " Org.App " matches
                                    // "org.app".
                                    int idPassword = password.getIdPassword();

                                    Message msg = new Message();
                                    Bundle bundle = new Bundle();

                                    bundle.putInt(KEY_PASSWORD_ID, idPassword);
                                    bundle.putBoolean(WEB, isWebView);
                                    bundle.putBoolean(OTP, isOtp);
                                    bundle.putString(KEY_MAC_ADDRESS, device.getMacAddress());

                                    msg.what = H_GET_PASSWORD_NAME;

                                    msg.setData(bundle);
                                    mHandlerGetPassword.sendMessage(msg);
                                    return;
                                }
                        }
                    }
                }
            } else {
                try {
                    // With no cached list the raw pkg bytes, encoded with the platform default
                    // charset, are sent to the device for lookup.
                    device.addCommand(new HLookupDataDynamicStorage(
                            device,
                            (long) 10000,
                            40,
                            2,
                            pkg.getBytes(),
                            new HCommand.HCommandCallback() {

                                @Override
                                public void onCommandTimeout(HCommand command) {

                                }

                                @Override
                                public void onCallbackTimeout(HCommand command) {

                                }

                                @Override
                                public void onError(HCommand command) {

                                }

                                @Override
                                public void onDataReceived(HCommand command) {

                                    HLookupDataDynamicStorage cmd = (HLookupDataDynamicStorage) command;

                                    if (cmd.getReceivedData() != null) {
                                        byte[] bytesResponse = cmd.getReceivedData();
                                        // Only the first two bytes of the reply are read, as the
                                        // password id; the rest is ignored here.
                                        int id = HProtoCoder.byteArrayToInt2(new byte[] { bytesResponse[0], bytesResponse[1] });

                                        Message msg = new Message();
                                        Bundle bundle = new Bundle();

                                        bundle.putInt(KEY_PASSWORD_ID, id);
                                        bundle.putBoolean(WEB, isWebView);
                                        bundle.putBoolean(OTP, isOtp);
                                        bundle.putString(KEY_MAC_ADDRESS, device.getMacAddress());

                                        msg.what = H_GET_PASSWORD_NAME;
                                        msg.setData(bundle);
                                        mHandlerGetPassword.sendMessage(msg);
                                    }
                                }
                            }
                    ));
                } catch (HExceptionProtoCoder hExceptionProtoCoder) {
                    // A failed lookup is only logged, so nothing further happens for this window.
                    Logger.d(TAG, "hExceptionProtoCoder = " + hExceptionProtoCoder.toString());
                    hExceptionProtoCoder.printStackTrace();
                } catch (HException hException) {
                    Logger.d(TAG, "HException = " + hException.toString());
                    hException.printStackTrace();
                }
            }
        }
    }

    // Совпадение, если хост текущего адреса равен хосту записи или является его поддоменом
    static boolean hostMatches(String current, String entry) {
        String host = hostOf(current);
        String entryHost = hostOf(entry);
        // An empty host on either side is rejected before comparing, so a blank entry never
        // matches.
        if (host.isEmpty() || entryHost.isEmpty()) {
            return false;
        }
        // The dot is required: "mail.example.com" matches the entry "example.com", but
        // "badexample.com" does not, because it ends with "example.com" and not with
        // ".example.com".
        return host.equals(entryHost) || host.endsWith("." + entryHost);
    }

    private static String hostOf(String value) {
        String s = value.trim().toLowerCase();
        int scheme = s.indexOf("://");
        if (scheme >= 0) {
            s = s.substring(scheme + 3);
        }
        // Path, query and fragment are cut before looking for '@', so an '@' inside a path or
        // query is not taken for user info.
        for (char c : new char[] { '/', '?', '#' }) {
            int i = s.indexOf(c);
            if (i >= 0) {
                s = s.substring(0, i);
            }
        }
        int at = s.lastIndexOf('@');
        if (at >= 0) {
            s = s.substring(at + 1);
        }
        // The port is cut after user info, so in "user:pw@host" the ':' of the credentials has
        // already been removed and is not mistaken for a port.
        int port = s.indexOf(':');
        if (port >= 0) {
            s = s.substring(0, port);
        }
        if (s.startsWith("www.")) {
            s = s.substring(4);
        }
        return s;
    }

    /**
     * For browser windows the lookup key is the address-bar text from getUrl, and the pkg argument
     * plays no part.
     */
    private void enterPassword(Device device, String pkg, boolean isWebView, boolean isOtp) {
        Log.d(TAG, "ENTER PASSWORD");
        if (isWebView) {
            getSummaryByPkg(device, getUrl(false), isWebView, isOtp);
        } else {
            getSummaryByPkg(device, pkg, isWebView, isOtp);
        }
    }

    // Зависимость от устройства
    private String getUrl(boolean isWebBrowser) {
        // Walks the whole active window and returns the text of the first address-bar node, or
        // null when there is none; the isWebBrowser argument does not change the result.
        String url = null;

        List<AccessibilityNodeInfo> listNodes = getAllChildren(getRootInActiveWindow());

        for (AccessibilityNodeInfo node : listNodes) {

            // todo: определить для каждого устройства свое значение viewResourceName
            if (URL_ID_CHROME.equals(node.getViewIdResourceName()) ||
                    URL_ID_OPERA.equals(node.getViewIdResourceName()) ||
                    URL_ID_JAVELIN.equals(node.getViewIdResourceName())) {
                url = node.getText().toString();
                break;
            }
        }

        return url;
    }

    /**
     * Flattens a node tree depth-first in post-order: each child's subtree comes before its
     * parent, so the root is the last element. A null node, including a null child returned by
     * getChild, adds nothing.
     */
    private ArrayList<AccessibilityNodeInfo> getAllChildren(AccessibilityNodeInfo node) {
        Log.d(TAG, "getAllChildren(AccessibilityNodeInfo node)");

        ArrayList<AccessibilityNodeInfo> temp;
        if (node == null) {
            temp = new ArrayList<>();
            return temp;
        }

        int childCount = node.getChildCount();

        temp = new ArrayList<>();

        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                AccessibilityNodeInfo childNode = node.getChild(i);

                temp.addAll(getAllChildren(childNode));
            }
        }
        // Adding the parent after its children is what puts the root last in the list.
        temp.add(node);

        return temp;
    }

    /**
     * Collects leaf nodes whose class name is EditText, in screen-tree order; a node with children
     * is never added itself, so an EditText that has children is passed over.
     */
    private ArrayList<AccessibilityNodeInfo> getChildren(AccessibilityNodeInfo node) {
        Log.d(TAG, "getChildren(AccessibilityNodeInfo node)");

        ArrayList<AccessibilityNodeInfo> temp;

        if (node == null) {
            temp = new ArrayList<>();
            return temp;
        }
        int childCount = node.getChildCount();

        temp = new ArrayList<>();

        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                AccessibilityNodeInfo childNode = node.getChild(i);

                temp.addAll(getChildren(childNode));
            }
        } else {
            if (node.getClassName() != null &&
                    CLASS_NAME_EDIT_TEXT.equals(node.getClassName().toString()))
                temp.add(node);
        }

        // The filter runs at every recursion level, so inside the package it checks, each level
        // keeps only the two sign-in nodes it names.
        temp = checkFacebookSource(temp, node);

        return temp;
    }

    /**
     * Only for the package named in the condition, removes every node whose resource id is not one
     * of the two sign-in ids; for any other package the list comes back unchanged.
     * root.getPackageName() and each node's resource id must be non-null here.
     */
    private ArrayList<AccessibilityNodeInfo> checkFacebookSource(ArrayList<AccessibilityNodeInfo> nodes,
                                                                 AccessibilityNodeInfo root) {
        if (root.getPackageName().equals("com.facebook.katana")) {
            // Iterator.remove is used because removing from the list inside a for-each loop would
            // throw ConcurrentModificationException.
            Iterator<AccessibilityNodeInfo> iterator = nodes.iterator();
            while (iterator.hasNext()) {
                AccessibilityNodeInfo node = iterator.next();
                if (!node.getViewIdResourceName().equals("com.facebook.katana:id/login_username") &&
                        !node.getViewIdResourceName().equals("com.facebook.katana:id/login_password")) {
                    iterator.remove();
                }
            }
        }

        return nodes;
    }

    /**
     * Searches only inside the first WebView found in the active window and keeps its EditText
     * nodes in the post-order of getAllChildren; with no WebView the result is empty.
     */
    private ArrayList<AccessibilityNodeInfo> getChildrenWeb() {
        Log.d(TAG, "getChildrenWeb()");

        ArrayList<AccessibilityNodeInfo> temp = getAllChildren(getWebView(getRootInActiveWindow()));
        ArrayList<AccessibilityNodeInfo> webNodes = new ArrayList<>();

        for (AccessibilityNodeInfo node : temp) {
            if (CLASS_NAME_EDIT_TEXT.equals(node.getClassName())) {
                webNodes.add(node);
            }
        }

        return webNodes;
    }

    private AccessibilityNodeInfo getChildrenPasswordWeb() {
        Log.d(TAG, "getChildrenPasswordWeb()");
        // The first password-type input on the page, or null.
        return getSingleChildren(getChildrenWeb(), true);
    }

    private AccessibilityNodeInfo getChildrenPassword(AccessibilityNodeInfo node) {
        Log.d(TAG, "getChildrenPassword(AccessibilityNodeInfo node)");

        ArrayList<AccessibilityNodeInfo> passwordNodes = null;

        passwordNodes = getChildren(node);

        return getSingleChildren(passwordNodes, true);
    }

    /**
     * The login field is the input right before the first password input in the collected order,
     * or the only input when the screen has a single non-password field.
     */
    private AccessibilityNodeInfo getChildrenLogin(AccessibilityNodeInfo node) {
        Log.d(TAG, "getChildrenLogin(AccessibilityNodeInfo node)");

        ArrayList<AccessibilityNodeInfo> loginNodes = null;

        loginNodes = getChildren(node);

        return getSingleChildren(loginNodes, false);
    }

    private AccessibilityNodeInfo getChildrenLoginWeb() {
        Log.d(TAG, "getChildrenLoginWeb()");
        return getSingleChildren(getChildrenWeb(), false);
    }

    /**
     * With isPass, returns the first node with isPassword(). Otherwise returns the node just
     * before the first password node, or the only node when the list holds exactly one
     * non-password node; anything else gives null. Example: [email, password, code] gives email
     * for login and password for password, [code] alone gives code as the login, and [a, b] with
     * no password gives null.
     */
    private AccessibilityNodeInfo getSingleChildren(ArrayList<AccessibilityNodeInfo> nodes, boolean isPass) {
        Log.d(TAG, "getSingleChildren: ");
        for (int i = 0; i < nodes.size(); i++) {

            AccessibilityNodeInfo node = nodes.get(i);

            if (isPass && node.isPassword()) {
                Log.d(TAG, "\treturn " + node);
                return node;
            } else if (!isPass) {

                // Checking i + 1 against the size keeps the look-ahead from reading past the last
                // node.
                if (i + 1 != nodes.size() && nodes.get(i + 1).isPassword()) {
                    Log.d(TAG, "\treturn " + node);
                    return node;
                }
            }
        }

        // This fallback covers code screens that have a single input and no password field.
        if (!isPass && nodes.size() == 1 && !nodes.get(0).isPassword()) {
            return nodes.get(0);
        } else {
            Log.d(TAG, "\treturn null");
            return null;
        }
    }

    /**
     * Returns the first node that reports isFocused(), or null for an empty list or when none is
     * focused.
     */
    private AccessibilityNodeInfo getSingleFocusedChildren(ArrayList<AccessibilityNodeInfo> nodes) {

        for (int i = 0; i < nodes.size(); i++) {

            AccessibilityNodeInfo focusedNode = nodes.get(i);

            if (focusedNode.isFocused()) {
                return focusedNode;
            }
        }

        return  null;
    }

    /**
     * Depth-first pre-order search: a node is tested before its children and earlier children
     * before later ones, and the first WebView found is returned; null when parent is null or the
     * tree has none.
     */
    private AccessibilityNodeInfo getWebView(AccessibilityNodeInfo parent) {
        Log.d(TAG, "getWebView(AccessibilityNodeInfo node)");

        AccessibilityNodeInfo webView = null;

        if (parent != null) {
            if (CLASS_NAME_WEB_VIEW.equals(parent.getClassName())) {
                Log.d(TAG, "\treturn " + parent);
                return parent;
            } else {
                int childCount = parent.getChildCount();

                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        AccessibilityNodeInfo childNode = parent.getChild(i);

                        webView = getWebView(childNode);

                        if (webView != null)
                            return webView;
                    }
                }
            }
        }
        Log.d(TAG, "\treturn null");
        return null;
    }

    /**
     * Writes data into one native field; null source is ignored. Inside PACKAGE_SKYPE only the
     * three allowed ids are written. Below API 21 the text goes in through the clipboard and a
     * paste; from API 21 it is set with ACTION_SET_TEXT, subject to the repeat guards.
     */
    private void fillField(String data, AccessibilityNodeInfo source) {
        Log.d(TAG, "Start fill field");
        if (source != null &&
                (!source.getPackageName().equals(PACKAGE_SKYPE) ||
                source.getViewIdResourceName().equals(SKYPE_LOGIN_FIELD) ||
                source.getViewIdResourceName().equals(SKYPE_LOGIN2_FIELD) ||
                source.getViewIdResourceName().equals(SKYPE_PASS_FIELD))) {
            // ACTION_SET_TEXT exists only from API 21, so older systems copy data to the
            // clipboard, focus the field, paste, and then replace the clip with empty text so the
            // value does not stay on the clipboard.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                Log.d(TAG, "\tif (currentApiVersion < android.os.Build.VERSION_CODES.LOLLIPOP) == true");
                ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", data);
                clipboard.setPrimaryClip(clip);

                source.performAction(AccessibilityNodeInfo.ACTION_FOCUS);
                source.performAction(AccessibilityNodeInfo.ACTION_PASTE);

                clip = ClipData.newPlainText("label", "");
                clipboard.setPrimaryClip(clip);
            } else {
                Log.d(TAG, "\tif (currentApiVersion < android.os.Build.VERSION_CODES.LOLLIPOP) == false");
                // An empty value is written only into password fields, so an empty login never
                // clears a login field while an empty password still clears its field.
                if ((source.isPassword() || !data.isEmpty())) {

                    if (!source.isPassword()) {
                        Log.d(TAG, "\tif (!source.isPassword()) == true");
                        // Skips a login node whose id equals the last login id written since the
                        // last accessibility event; a node with no id never equals the stored
                        // string, so it is always written and leaves the guard unchanged.
                        if (mLastIdLogin.equals(source.getViewIdResourceName())) {
                            Log.d(TAG, "\tif (mLastIdLogin.equals(source.getViewIdResourceName())) == true \n return");
                            return;
                        }

                        if (source.getViewIdResourceName() != null) {
                            Log.d(TAG, "\tif (source.getViewIdResourceName() != null) == true");
                            mLastIdLogin = source.getViewIdResourceName().toString();
                        }
                    }

                    if (source.isPassword()) {
                        Log.d(TAG, "\tif (source.isPassword()) == true");
                        // The same guard for password nodes, kept in its own field so that a login
                        // write and a password write do not block each other.
                        if (mLastIdPassword.equals(source.getViewIdResourceName())) {
                            Log.d(TAG, "\tif (mLastIdLogin.equals(source.getViewIdResourceName())) == true \n return");
                            return;
                        }

                        if (source.getViewIdResourceName() != null) {
                            Log.d(TAG, "\tif (source.getViewIdResourceName() != null) == true");
                            mLastIdPassword = source.getViewIdResourceName().toString();
                        }
                    }

                    // From API 21 the text is replaced in one action without focusing the field
                    // first.
                    Bundle arguments = new Bundle();
                    arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, data);
                    source.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
                    Log.d(TAG, "FINISH fill field");
                }
            }
        }
    }

    /**
     * Sets the text directly with ACTION_SET_TEXT, without the repeat guards, package check or
     * version branch of fillField; a null node is ignored.
     */
    private void fillWebForms(AccessibilityNodeInfo nodeWebView, String data) {
        if (nodeWebView != null) {

            Bundle arguments = new Bundle();
            arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, data);
            nodeWebView.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
            Log.d(TAG, "Try to fill web form: SUCCESSFUL");
        }
    }

    /**
     * Presses the on-screen key whose text equals one digit. In the packages checked below the
     * node carrying the text is clicked itself; elsewhere its parent is clicked as the key that
     * holds the label. Every node with matching text is pressed, so a digit shown twice on screen
     * is pressed twice.
     */
    private void fillOneSymbolPinCode(String data) {
        Logger.d("test", "222   " + data);
        Log.d(TAG, "Try to fill One pin-code symbol");
        if (data != null) {

            AccessibilityNodeInfo parent = getRootInActiveWindow();

            if (parent != null) {
                String packageName = parent.getPackageName().toString();

                // The tree is fetched again here rather than taken from parent, so it reflects the
                // window at this moment.
                List<AccessibilityNodeInfo> nodes = getAllChildren(getRootInActiveWindow());
                Logger.d("test", "333");
                for (AccessibilityNodeInfo node : nodes) {

                    if (data.equals(node.getText())) {

                        if (PACKAGE_YANDEX_DRIVE.equals(packageName) || packageName.contains(PACKAGE_MYCELIUM)) {
                            Logger.d("test", "444");
                            clickButton(node);
                        } else {
                            Logger.d("test", "555");
                            AccessibilityNodeInfo parentButton = node.getParent();

                            clickButton(parentButton);
                        }
                    }
                }

                Log.d(TAG, "Try to fill One pin-code symbol: PASSED");
            }
        }
    }

    /**
     * Focuses and then clicks the node; null is ignored.
     */
    private void clickButton(AccessibilityNodeInfo button) {

        Log.d(TAG, "Try to click button");

        if (button != null) {
            button.performAction(AccessibilityNodeInfo.ACTION_FOCUS);
            button.performAction(AccessibilityNodeInfo.ACTION_CLICK);

            Log.d(TAG, "Try to click button: SUCCESS");
        }
    }

    // Основной (первоначальный) Handler для активирования кнопок
    private Handler workHandler = new Handler() {
        // Performs the writes one loop turn after the nodes were found, reading them back from the
        // Bundle as Parcelables.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == H_UPDATE) {
                Log.d(TAG, "workHandler.H_UPDATE");
                String password = msg.getData().getString(PASSWORD);
                String login = msg.getData().getString(LOGIN);
                boolean isWebView = msg.getData().getBoolean(WEB, false);
                AccessibilityNodeInfo nodeListPassword = msg.getData().getParcelable(KEY_NODE_LIST_PASSWORD);
                AccessibilityNodeInfo nodeListLogin = msg.getData().getParcelable(KEY_NODE_LIST_LOGIN);
                AccessibilityNodeInfo nodeButton = msg.getData().getParcelable(KEY_NODE_BUTTON);

                // Browser forms get the password written before the login; native screens get the
                // login first.
                if (isWebView) {
                    fillWebForms(nodeListPassword, password);
                    fillWebForms(nodeListLogin, login);
                } else {
                    fillField(login, nodeListLogin);
                    fillField(password, nodeListPassword);
                }
                clickButton(nodeButton);
            } else if (msg.what == H_UPDATE_OTP) {
                Log.d(TAG, "workHandler.H_UPDATE_OTP");
                // The code goes into the node found by the login rule, stored under the login key.
                String otp = msg.getData().getString(OTP);
                boolean isWebView = msg.getData().getBoolean(WEB, false);
                AccessibilityNodeInfo nodeListLogin = msg.getData().getParcelable(KEY_NODE_LIST_LOGIN);

                if (isWebView) {
                    fillWebForms(nodeListLogin, otp);
                } else {
                    fillField(otp, nodeListLogin);
                }
            } else if (msg.what == H_UPDATE_PIN) {
                Log.d(TAG, "workHandler.H_UPDATE_PIN");
                Logger.d("test", "--1");
                String password = msg.getData().getString(PASSWORD);

                // split("") yields one element per character, and runtimes before Java 8 add a
                // leading empty string, so a 4-digit PIN gives length 4 or 5 and a 6-digit PIN
                // gives length 6 or 7. For "1234" either ["1","2","3","4"] or ["","1","2","3","4"]
                // passes, and the keys 1, 2, 3, 4 are pressed in that order.
                String[] pinArray = password.split("");
                Logger.d("test", "--2 " + pinArray.length);
                if (pinArray.length == 4 ||
                        (pinArray.length == 5 && "".equals(pinArray[0])) ||
                        pinArray.length == 6 ||
                        pinArray.length == 7) {

                    // Empty elements are skipped so that a leading empty string never triggers a
                    // key search.
                    for (String digit : pinArray) {
                        if (!"".equals(digit)) {
                            fillOneSymbolPinCode(digit);
                        }
                    }
                }
            }
        }
    };

    /**
     * Polling loop started by onAccessibilityEvent: each run re-reads the active window and
     * schedules the next run 3000 ms later; paths that find a window clear pending copies of the
     * same code before queuing, so repeated events do not pile up copies.
     */
    private Handler autoWebHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == H_WEB) {
                Log.d(TAG, "\t\t ~~~ autoWebHa+ndler.H_WEB ~~~");
                boolean isWebView;
                String packagePhone;
                AccessibilityNodeInfo parent = getRootInActiveWindow();

                // With no active window yet, the check is retried after 3000 ms.
                if (parent == null) {
                    isWebView = false;
                    this.sendEmptyMessageDelayed(H_WEB, 3000);
                } else {
                    packagePhone = parent.getPackageName().toString();

                    isWebView = PACKAGE_CHROME.equals(packagePhone) ||
                            PACKAGE_OPERA.equals(packagePhone) ||
                            PACKAGE_JAVELIN.equals(packagePhone);
                    if (isWebView) {
                        this.removeMessages(H_WEB);
                        this.sendEmptyMessageDelayed(H_WEB, 3000);
                    } else {
                        // When the foreground is no longer a browser, pending H_WEB messages are
                        // removed and none is queued, so the browser loop ends.
                        this.removeMessages(H_WEB);
                    }
                }

            } else if (msg.what == H_APP) {
                Log.d(TAG, "\t\t ~~~ autoWebHandler.H_APP ~~~");
                boolean isWeb = false;
                String packagePhone;
                AccessibilityNodeInfo parent = getRootInActiveWindow();

                if (parent == null) {
                    // Every path of H_APP queues another H_APP, so once started this branch keeps
                    // repeating every 3000 ms.
                    this.sendEmptyMessageDelayed(H_APP, 3000);
                    Log.d(TAG, "\tsend repeat message after 3.2s and return");
                } else {
                    packagePhone = parent.getPackageName().toString();

                    // Пакеты приложений, для которых getChildrenLogin не используется
                    isWeb = PACKAGE_DROPBOX.equals(packagePhone) ||
                            PACKAGE_YANDEX_DRIVE.equals(packagePhone) ||
                            (packagePhone != null && packagePhone.contains(PACKAGE_MYCELIUM)) ||
                            PACKAGE_QIWI.equals(packagePhone);

                    // For these packages the password-field search is skipped and the loop only
                    // reschedules.
                    if (PACKAGE_SKYPE.equals(packagePhone) || packagePhone.contains(PACKAGE_MICROSOFT) ||
                            packagePhone.contains(PACKAGE_FACEBOOK)) {
                        this.removeMessages(H_APP);
                        this.sendEmptyMessageDelayed(H_APP, 3000);
                        return;
                    }
                    // getChildrenPassword walks the whole window on each run; both outcomes
                    // reschedule H_APP after 3000 ms.
                    if (getChildrenPassword(parent) != null || isWeb) {
                        this.removeMessages(H_APP);
                        this.sendEmptyMessageDelayed(H_APP, 3000);
                    } else {
                        this.removeMessages(H_APP);
                        this.sendEmptyMessageDelayed(H_APP, 3000);
                        Log.d(TAG, "\tsend repeat message after 3.3s and return");
                    }
                }
            }

        }
    };

    /**
     * Основная функция, обрабатывающая логику ввода данных от пользователя для активированной
     * активности с помощью сервиса
     * @param login Имя пользователя.
     * @param password Пароль пользователя.
     * @param isW Создан ли аккаунт на сайте( воспользовавшись WebView) или на устройстве. Если isWebView = true -
     *            введенные данные(логин и пароль) будут вставлены в сайт.
     * */
    private void processPasswordProcedure(final String login,
                                          final String password,
                                          final boolean isW) {
        // Finds the target nodes now and hands them to workHandler in one H_UPDATE or H_UPDATE_PIN
        // message, so the writes run in a later loop turn against the nodes captured at this
        // moment.
        Log.d(TAG, "Start processing PasswordProcedure");

        Bundle bundle = new Bundle();
        Message msg = null;

        AccessibilityNodeInfo nodeListPassword = null;
        AccessibilityNodeInfo nodeListLogin = null;
        AccessibilityNodeInfo nodeButton = null;

        bundle.putString(PASSWORD, password);
        bundle.putString(LOGIN, login);
        bundle.putBoolean(WEB, isW);

        // In browser mode both nodes come from the first WebView and follow the same rule as
        // native screens: the first password input and the input right before it.
        if (isW) {
            nodeListPassword = getChildrenPasswordWeb();
            nodeListLogin = getChildrenLoginWeb();
            nodeButton = null;

            bundle.putParcelable(KEY_NODE_LIST_PASSWORD, nodeListPassword);
            bundle.putParcelable(KEY_NODE_LIST_LOGIN, nodeListLogin);
            bundle.putParcelable(KEY_NODE_BUTTON, nodeButton);

            msg = new Message();
            msg.what = H_UPDATE;
            msg.setData(bundle);
            workHandler.sendMessage(msg);

            Log.d(TAG, "FINISH Processing PasswordProcedure in if(isWeb)");
        } else {
            AccessibilityNodeInfo parent = getRootInActiveWindow();

            if (parent != null) {
                final String packageName = parent.getPackageName().toString();
                // new String(password) requires a non-null password; a null one would throw here.
                Logger.d("test", "123123123   " + packageName + "  " + new String(password).length());

                boolean isExclusion;

                // For the listed packages a PIN is typed by tapping keys rather than set as field
                // text.
                isExclusion = PACKAGE_DROPBOX.equals(packageName) ||
                        PACKAGE_YANDEX_DRIVE.equals(packageName) ||
                        packageName.contains(PACKAGE_MYCELIUM) ||
                        PACKAGE_QIWI.equals(packageName);


                // Example: "0427" in one of those packages goes to H_UPDATE_PIN; "0427a", a
                // 5-digit value or the same PIN in any other package falls through to normal field
                // filling.
                if (new String(password).matches("[0-9]+") && (new String(password).length() == 4 || new String(password).length() == 6) && isExclusion) {
                    msg = new Message();
                    msg.what = H_UPDATE_PIN;
                    msg.setData(bundle);
                    workHandler.sendMessage(msg);
                } else {

                    // Each search fetches the active window again, so it sees the window as it is
                    // at that moment rather than parent.
                    nodeListPassword = getChildrenPassword(getRootInActiveWindow());
                    nodeListLogin = getChildrenLogin(getRootInActiveWindow());
                    nodeButton = null;

                    bundle.putParcelable(KEY_NODE_LIST_PASSWORD, nodeListPassword);
                    bundle.putParcelable(KEY_NODE_LIST_LOGIN, nodeListLogin);
                    bundle.putParcelable(KEY_NODE_BUTTON, nodeButton);

                    msg = new Message();
                    msg.what = H_UPDATE;
                    msg.setData(bundle);
                    workHandler.sendMessage(msg);
                }
                Log.d(TAG, "FINISH Processing PasswordProcedure in else if(parent != null)");
            }
        }
    }

    // H_FILL_OTP
    private void processOtpProcedure(String otp, boolean isW) {
        // The code goes into the field picked by the login rule: the input right before the first
        // password field, or the only non-password input on screen. With isW false and no active
        // window nothing is posted.
        Log.d(TAG, "Start Processing OtpProcedure");

        Bundle bundle = new Bundle();
        Message msg;

        bundle.putString(OTP, otp);
        bundle.putBoolean(WEB, isW);

        AccessibilityNodeInfo nodeListLogin;

        if (isW) {
            nodeListLogin = getChildrenLoginWeb();
            bundle.putParcelable(KEY_NODE_LIST_LOGIN, nodeListLogin);

            msg = new Message();
            msg.what = H_UPDATE_OTP;
            msg.setData(bundle);
            workHandler.sendMessage(msg);

            Log.d(TAG, "FINISH Processing OtpProcedure in if(isWeb)");
        } else if (getRootInActiveWindow() != null) {
            AccessibilityNodeInfo parent = getRootInActiveWindow();
            nodeListLogin = getChildrenLogin(parent);
            bundle.putParcelable(KEY_NODE_LIST_LOGIN, nodeListLogin);

            msg = new Message();
            msg.what = H_UPDATE_OTP;
            msg.setData(bundle);
            workHandler.sendMessage(msg);

            Log.d(TAG, "FINISH Processing OtpProcedure in else if(parent != null)");
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only TYPE_WINDOW_STATE_CHANGED events are requested in onServiceConnected, so this runs
        // when the window changes; each qualifying event starts a polling message and clears the
        // repeat guards so fields on the new window can be filled.
        Logger.d("test", "auto fill srvice  "  + true);
        boolean isWebBrowser = false;

        String packagePhone;
        if (getRootInActiveWindow() != null) {
            CharSequence eventPackage = event.getPackageName();
            packagePhone = (eventPackage == null) ? null : eventPackage.toString();

            if (packagePhone != null) {
                isWebBrowser = PACKAGE_CHROME.equals(packagePhone) ||
                        PACKAGE_OPERA.equals(packagePhone) ||
                        PACKAGE_JAVELIN.equals(packagePhone);

                if (isWebBrowser) {
                    // Each event queues an extra message without removing pending ones; the
                    // handler's own removeMessages calls collapse duplicates on its next run.
                    autoWebHandler.sendEmptyMessage(H_WEB);
                } else {
                    autoWebHandler.sendEmptyMessage(H_APP);
                }

                // The guards are cleared only when a root window and an event package exist;
                // otherwise the last written ids stay in force.
                mLastIdLogin = "";
                mLastIdPassword = "";
            }
        }
    }

    @Override
    public void onInterrupt() {
    }

    /**
     * Регистрация приемника для действий нажатия кнопок.
     * Параметры: "TYPE_WINDOW_STATE_CHANGED" - событие, которое получаем при смене окна/пакета
     * "FLAG_REPORT_VIEW_IDS" - возможность получить информацию от элемента через idView
     * "FLAG_REQUEST_ENHANCED_WEB_ACCESSIBILITY" - расширенный доступ к содержимому веб-страниц
     * "FEEDBACK_GENERIC" - условие, как мы реагируем на события. Необходимо в случае обратной связи
     * */
    @Override
    protected void onServiceConnected() {

        // The info object set at the end replaces the service's configuration;
        // FLAG_REPORT_VIEW_IDS is what makes getViewIdResourceName return the ids compared
        // throughout this class.
        super.onServiceConnected();
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.flags = AccessibilityServiceInfo.DEFAULT |
                AccessibilityServiceInfo.FLAG_REQUEST_ENHANCED_WEB_ACCESSIBILITY |
                AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS;
        // Only window-state changes are delivered, so field changes inside one window do not reset
        // the repeat guards.
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;

        // Инициализация приемника
        initBroadcast();
        // The receiver is registered before setServiceInfo, so button broadcasts can arrive as
        // soon as the service connects.
        Log.d(TAG, "Service connected: receiver ON");
        setServiceInfo(info);
    }

    private void initBroadcast() {
        // One receiver handles both actions and tells them apart by intent.getAction().
        IntentFilter intentFilter = new IntentFilter("BUTTON_DOUBLE_PRESSED");
        intentFilter.addAction("BUTTON_PRESSED");
        registerReceiver(passwordReceiver, intentFilter);
    }

    // Приемник действий нажатия кнопок
    private final BroadcastReceiver passwordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the device address extra and decides browser or app mode from the foreground
            // package, the same test used by onAccessibilityEvent and autoWebHandler.
            String action = intent.getAction();

            Log.d(TAG, "OnReceive in passwordReceiver");

            String deviceMac = intent.getStringExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS");
            boolean isWebView = false;

            // Определить, является ли соответствующий пакет веб-сайтом или приложением
            AccessibilityNodeInfo root = getRootInActiveWindow();
            // With no active window the package is taken as an empty string, so isWebView stays
            // false.
            String packagePhone = root != null ? root.getPackageName().toString() : "";

            if (PACKAGE_CHROME.equals(packagePhone) ||
                    PACKAGE_OPERA.equals(packagePhone) ||
                    PACKAGE_JAVELIN.equals(packagePhone)) {
                isWebView = true;
            }

            if ("BUTTON_DOUBLE_PRESSED".equals(action)) {

            } else if ("BUTTON_PRESSED".equals(action)) {

            }
        }
    };

}
