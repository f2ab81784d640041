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
import com.renravo.sdk.HUtils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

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
     * @return a fresh random salt and the PBKDF2 hash of the password with it, as "salt:hash" in
     * hex, so that a kept password can't be looked up from its hash
     */
    public static String hashPassword(String password) {
        try {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return HUtils.byteArrayToHexString(salt) + ":" + HUtils.byteArrayToHexString(hash);
        } catch (GeneralSecurityException e) {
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
