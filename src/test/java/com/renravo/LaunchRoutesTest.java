package com.renravo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.content.Context;

import com.renravo.auth.presentation.AuthActivity;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.ServiceMain;
import com.renravo.core.device.DeviceObserver;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.intro.presentation.IntroActivity;
import com.renravo.lock.LockActivity;
import com.renravo.lock.LockActivityAfterScreenLock;
import com.renravo.relogin.ReloginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchRoutesTest {

    private final RenravoApp app = (RenravoApp) RuntimeEnvironment.getApplication();
    private final RenravoSharedPreferences prefs = (RenravoSharedPreferences) app.getRenravoPreferences();

    private void laterStart(boolean account) {
        prefs.setFirstStart(false);
        if (account) {
            shadowOf(AccountManager.get(app)).addAccount(new Account("user@mail.test", "com.renravo"));
        }
    }

    @Test
    public void firstStartShowsIntroAndSkipOpensSignIn() {
        AppHost host = AppHost.start();
        host.waitFor(IntroActivity.class, 3000);
        host.click(R.id.skip);
        host.waitFor(AuthActivity.class, 1000);
    }

    @Test
    public void laterStartWithoutAccountOpensSignIn() {
        laterStart(false);
        AppHost.start().waitFor(AuthActivity.class, 3000);
    }

    @Test
    public void accountWithoutPinPassesTheLockToTheMainScreen() {
        laterStart(true);
        AppHost.start().waitFor(DevicesActivity.class, 3000);
    }

    @Test
    public void reloginFlagOpensRelogin() {
        laterStart(true);
        prefs.setIsReloginNeeded(true);
        AppHost.start().waitFor(ReloginActivity.class, 3000);
    }

    @Test
    public void pinGuardsTheAppAndTheLockReturnsAfterScreenOff() {
        laterStart(true);
        prefs.setStringPreference(RenravoSharedPreferences.SETTING_PIN, "1234");
        prefs.setBooleanPreference(RenravoSharedPreferences.SETTING_PIN_APP, true);
        AppHost host = AppHost.start();
        host.waitFor(LockActivity.class, 3000);
        for (String digit : new String[] {"1", "2", "4", "4"}) {
            host.tap(digit);
        }
        host.run(1500);
        assertTrue(host.current() instanceof LockActivity);
        for (String digit : new String[] {"1", "2", "3", "4"}) {
            host.tap(digit);
        }
        host.waitFor(DevicesActivity.class, 1000);
        host.screenOffAndOn().waitFor(LockActivityAfterScreenLock.class, 1000);
    }

    @Test
    public void serviceRunsWithItsNotificationAndDeviceLayer() {
        AppHost.start();
        assertTrue(RenravoApp.isBoundServiceMain());
        assertNotNull(ServiceMain.getInstance());
        assertNotNull(DeviceObserver.getInstance().getHDeviceDispatcher());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(app.getPackageName(), RenravoApp.getProcessName(app));
    }
}
