package com.renravo.helpsupport;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.RenravoApp;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.devices.presentation.DevicesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpSupportActivityTest {

    @Test
    public void liveChatOpensTheSupportPageAndTechnicalSupportMailsTheDetails() {
        RenravoApp app = (RenravoApp) RuntimeEnvironment.getApplication();
        ((RenravoSharedPreferences) app.getRenravoPreferences()).setFirstStart(false);
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@mail.test", "com.renravo"));
        AppHost host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        host.openDrawer().tap("Help and support").waitFor(HelpSupportActivity.class, 1000);

        host.tap("Live chat");
        assertEquals("https://vendor.example/pages/intercom_en", host.outside().get(0).getDataString());

        host.tap("Write to technical support");
        assertEquals("No e-mail app is installed", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_text)).getText().toString());

        ComponentName mail = new ComponentName("org.mail.test", "org.mail.test.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        host.tap("Write to technical support");
        Intent chooser = host.outside().get(1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@vendor.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String details = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(details, details.contains("Version: 1.0\nBuild: 1\n")
                && details.contains("Account: user@mail.test\nDevices list is empty"));
    }
}
