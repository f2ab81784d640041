package com.renravo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.renravo.R;
import com.renravo.RenravoApp;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.UserAccountManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Pattern;

public class Utils {

    public static String getString(int resId) {
        return RenravoApp.getContext().getString(resId);
    }

    /**
     * Adds the device language, e.g. "http://site/terms" gives "http://site/terms?lang=en"; a
     * fragment may still be appended to the result.
     */
    public static String getUrlWithLanguage(String url) {
        return url + "?lang=" + Locale.getDefault().getLanguage();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * @return the MD5 of the UTF-8 bytes as 32 lower-case hex digits
     */
    public static String getMD5(String text) {
        try {
            byte[] md5Bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5Bytes) {
                hex.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the link when some activity can view it; otherwise shows a long toast.
     */
    public static void browseLink(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (UtilsIntent.canPerformIntent(context, intent)) {
            context.startActivity(intent);
        } else {
            CautionProvider.generateNewToast(context, R.string.no_resource_for_intent, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @return true when the signed-in account holds the gallery key
     */
    public static boolean checkExistenceMasterKey(Activity activity) {
        byte[] key = UserAccountManager.getGalleryPassword();
        return key != null && key.length > 0;
    }

    /**
     * Same pattern as registration.
     */
    public static boolean isEmailValid(String email) {
        return Pattern.compile("^[A-Z0-9._%+-]+@[\\w.]+\\.\\w{2,6}$", Pattern.CASE_INSENSITIVE).matcher(email).matches();
    }

    /**
     * Same bounds as registration: 8 to 100 characters, both inclusive.
     */
    public static boolean isPasswordLengthValid(String password) {
        return password != null && password.length() >= 8 && password.length() <= 100;
    }
}
