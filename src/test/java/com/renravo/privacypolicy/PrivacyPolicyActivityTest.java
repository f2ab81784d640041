package com.renravo.privacypolicy;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.renravo.AppHost;
import com.renravo.RenravoApp;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.devices.presentation.DevicesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    @Config(qualifiers = "h640dp")
    public void drawerOpensThePolicy() {
        RenravoApp app = (RenravoApp) RuntimeEnvironment.getApplication();
        ((RenravoSharedPreferences) app.getRenravoPreferences()).setFirstStart(false);
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@mail.test", "com.renravo"));
        AppHost host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        host.openDrawer().tap("Privacy policy").waitFor(PrivacyPolicyActivity.class, 1000);
        assertTrue(host.screen(), host.screen().contains("\"Renravo keeps your passwords on your key."));
    }
}
