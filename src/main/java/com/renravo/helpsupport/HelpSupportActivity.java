/*
 * Shows the help and support screen and carries out its two actions: opening a live-chat web page,
 * and composing a support email prefilled with app, device, account and connected-device details.
 * The activity acts as router for the presenter. It attaches itself in onStart and detaches in
 * onStop, so presenter calls made while the screen is stopped are not routed here. Its fields are
 * injected in onCreate, right after the layout is set. Within this class, the diagnostic helpers
 * are used only to build the email body.
 */
package com.renravo.helpsupport;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.renravo.BaseActivity;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.UserAccountManager;
import com.renravo.sdk.HDevice;
import com.renravo.utils.UtilsIntent;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class HelpSupportActivity extends BaseActivity implements HelpSupportRouter {

    @Inject HelpSupportPresenter helpSupportPresenter;
    @Inject ServiceMainAccessor serviceMainAccessor;

    /**
     * Uppercases the first letter of the string and the first letter after any whitespace, leaving
     * every other character as is. Non-letters keep the flag set, so "3d model" becomes "3D
     * Model". Null or empty input is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, HelpSupportActivity.class);
        context.startActivity(starter);
    }

    /**
     * Joins manufacturer and model unless the model already begins with the manufacturer; that
     * check is case-sensitive. For example, "samsung" and "SM-G900F" give "Samsung SM-G900F",
     * while "HTC" and "HTC One" give "HTC One".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Lists every device the service accessor reports, five lines per device (name, serial,
     * firmware, bootloader, battery). An empty list yields a single fixed sentence instead.
     */
    public String getDevicesInfo(){
        List<HDevice> hDevices = serviceMainAccessor.getHDeviceList();
        String info;
        if (hDevices.isEmpty()){
            info = "Devices list is empty";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("Devices: \n");
            for (HDevice device : hDevices) {
                sb.append(device.getName()+"\n")
                  .append("Serial number: "+device.getSerialNo()+"\n")
                  .append("Firmware: "+device.getFirmwareNumber()+"\n")
                  .append("Bootloader: "+device.getBootloaderNumber()+"\n")
                  .append("Battery: "+device.getBatteryLevel()+"\n");
            }
            info = sb.toString();
        }
        return info ;
    }

    /**
     * Reads this package's version code; if the lookup throws, the trace is printed and 0 is
     * returned.
     */
    public int getVersionCode() {
        int version_code = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version_code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version_code;
    }

    /**
     * Same lookup as getVersionCode but for the version name, which keeps its initial value when
     * the lookup throws.
     */
    public String getVersionName() {
        String version_name = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version_name = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version_name;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the fields are injected on the next line; the presenter is
        // first needed in onStart, which runs after onCreate.
        setContentView(R.layout.view_help_support);
        ((RenravoApp) getApplicationContext()).getComponent().inject(this);

        // Up navigation is enabled only when the theme supplies an action bar; the resulting home
        // item is handled in onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow is treated exactly like a back press.
        if (id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching here and dropping in onStop ties routing to visibility; without the drop, the
        // presenter would keep holding a stopped activity as its router.
        helpSupportPresenter.takeRouter(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        helpSupportPresenter.dropRouter(this);
    }

    /**
     * Hands the live-chat page address to whichever app handles web VIEW intents.
     */
    @Override
    public void openLiveChat() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://vendor.example/pages/intercom_en"));
        startActivity(i);
    }

    @Override
    public void sendEmailWithDetails() {
        // The body is plain text, one "Label: value" line per fact, followed by the block built by
        // getDevicesInfo.
        String msg = "" + "Acme App Version: "+getVersionName()+ "\n" +
                             "Build: "+getVersionCode()+ "\n" +
                             "Language: "+ Locale.getDefault().getDisplayLanguage() + "\n" +
                             "Device Model: "+getDeviceName() + "\n" +
                             "Android: "+Build.VERSION.RELEASE + "\n" +
                             "Account: "+ UserAccountManager.getAccountName() +"\n" +
                getDevicesInfo() +"\n";
        // SENDTO with a bare mailto: target limits candidates to email apps; the recipient goes in
        // EXTRA_EMAIL and the body in EXTRA_TEXT.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("message/rfc822");
        intent.setData(Uri.parse("mailto:"));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});

        intent.putExtra(Intent.EXTRA_TEXT, msg);

        // A chooser is shown only when some app can take the intent; otherwise a short toast says
        // no email client exists, so startActivity is never called without a handler.
        if (UtilsIntent.canPerformIntent(this, intent)) {
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.choose_email_client)));
        } else {
            CautionProvider.generateNewToast(this, getResources().getString(R.string.no_email_client), Toast.LENGTH_SHORT).show();
        }
    }
}
