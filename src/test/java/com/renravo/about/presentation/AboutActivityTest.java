package com.renravo.about.presentation;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndBuildAndTheLegalLinkOpensItsPage() {
        RenravoApp app = (RenravoApp) RuntimeEnvironment.getApplication();
        ((RenravoSharedPreferences) app.getRenravoPreferences()).setFirstStart(false);
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@mail.test", "com.renravo"));
        AppHost host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        AboutActivity about = host.openDrawer().tap("About").waitFor(AboutActivity.class, 1000);
        assertTrue(host.screen(), host.screen().contains("\"Version - 1.0\" \"Build - 1\""));

        TextView legal = about.findViewById(R.id.legal_info);
        Spanned link = (Spanned) legal.getText();
        assertEquals("Legal information", link.toString());
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(legal);
        host.run(200);
        assertEquals("https://vendor.example/legal?lang=en", host.outside().get(0).getDataString());
    }
}
