package com.renravo.rfid;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renravo.AppHost;
import com.renravo.RenravoApp;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.devices.presentation.DevicesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RfidActivityTest {

    @Test
    public void drawerOpensTheRfidUsagePage() {
        RenravoApp app = (RenravoApp) RuntimeEnvironment.getApplication();
        ((RenravoSharedPreferences) app.getRenravoPreferences()).setFirstStart(false);
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@mail.test", "com.renravo"));
        AppHost host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        RfidActivity rfid = host.openDrawer().tap("RFID module").waitFor(RfidActivity.class, 1000);
        WebView page = (WebView) ((ViewGroup) rfid.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://vendor.example/key-rfid-module-usage", shadowOf(page).getLastLoadedUrl());
    }
}
