package com.renravo.auth.presentation;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.RenravoApp;
import com.renravo.activation.presentation.DeviceActivationActivity;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.UserAccountManager;
import com.renravo.core.db.DeviceDbFactory;
import com.renravo.core.db.UserDbFactory;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.relogin.ReLogInView;
import com.renravo.relogin.ReloginActivity;
import com.renravo.standin.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account jobs from the app's start, against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final RenravoApp app = (RenravoApp) RuntimeEnvironment.getApplication();
    private final RenravoSharedPreferences prefs = (RenravoSharedPreferences) app.getRenravoPreferences();

    private AppHost signInScreen() {
        prefs.setFirstStart(false);
        AppHost host = AppHost.start();
        host.waitFor(AuthActivity.class, 3000);
        return host;
    }

    /** Types the texts into the page's fields (id, text, ...), then taps its button. */
    private static void fill(AppHost host, Class<? extends View> page, int button, Object... fields) {
        View root = find(host.current().getWindow().getDecorView(), page);
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) root.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        root.findViewById(button).performClick();
        host.run(1000);
    }

    private static View find(View view, Class<? extends View> type) {
        for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? view : null;
    }

    private void toast(int text) {
        assertEquals(app.getString(text),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
    }

    private void register(AppHost host, String confirmation) {
        fill(host, RegistrationView.class, R.id.create_acc_button, R.id.first_name_edit, "Ann", R.id.last_name_edit, "Lee",
                R.id.email_edit, "ann@mail.test", R.id.password_edit, "secret123", R.id.confirm_password_edit, confirmation);
    }

    @Test
    public void registerThenConfirmTheEmailAndSignIn() throws Exception {
        AppHost host = signInScreen();
        register(host, "secret123");
        assertTrue(host.screen().contains(app.getString(R.string.registration_check_email)));
        host.tap("OK");
        register(host, "secret123");
        assertTrue(host.screen().contains(app.getString(R.string.web_server_error_21006)));
        host.tap("OK");
        fill(host, LogInView.class, R.id.login_button, R.id.password_edit, "secret123");
        toast(R.string.web_server_error_21009);
        new URL(Accounts.confirmationLink("ann@mail.test")).openStream().close();
        fill(host, LogInView.class, R.id.login_button);
        host.waitFor(DeviceActivationActivity.class, 3000);
    }

    @Test
    public void registerScreenRefusesAnEmptyFieldAShortPasswordAndAWrongConfirmation() {
        AppHost host = signInScreen();
        fill(host, RegistrationView.class, R.id.create_acc_button);
        toast(R.string.empty_first_name);
        register(host, "secret124");
        toast(R.string.passwords_dont_match);
        fill(host, RegistrationView.class, R.id.create_acc_button, R.id.password_edit, "short12");
        toast(R.string.bad_password);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signInStoresTheAccountTokenAndGalleryKeyThenOpensDeviceActivation() {
        Accounts.addUser("bob@mail.test", "secret123", "Bob", "Ray");
        AppHost host = signInScreen();
        fill(host, LogInView.class, R.id.login_button, R.id.email_edit, "bob@mail.test", R.id.password_edit, "wrong1234");
        toast(R.string.web_server_error_21007);
        fill(host, LogInView.class, R.id.login_button, R.id.password_edit, "secret123");
        host.waitFor(DeviceActivationActivity.class, 3000);
        Account account = AccountManager.get(app).getAccountsByType("com.renravo")[0];
        assertEquals("bob@mail.test", account.name);
        assertEquals("bob@mail.test", Accounts.emailForToken(UserDbFactory.getTokenActiveUser(app)));
        assertTrue(AccountManager.get(app).getUserData(account, "com.renravo.gallery.password").length() > 0);
        // kept salted, not as a plain MD5 that could be looked up
        assertTrue(UserDbFactory.getPassByEmail(app, "bob@mail.test").matches("[0-9A-F]{32}:[0-9A-F]{64}"));
    }

    @Test
    public void failedRefreshOpensReloginAndReloginGoesToTheMainScreen() {
        AppHost.signedIn("cid@mail.test", "Cid", "Moe");
        UserAccountManager.changeAccountPassword("changed123");
        AppHost host = AppHost.start();
        host.waitFor(ReloginActivity.class, 5000);
        fill(host, ReLogInView.class, R.id.login_button, R.id.password_edit, "secret123");
        host.waitFor(DevicesActivity.class, 3000);
        assertFalse(prefs.isReloginNeeded());
        assertEquals("cid@mail.test", Accounts.emailForToken(UserDbFactory.getTokenActiveUser(app)));
    }

    @Test
    public void reloginWithAnotherAccountUnpairsTheDevicesBeforeShowingSignIn() {
        AppHost.signedIn("fay@mail.test", "Fay", "Lin");
        AppHost.addedTag("Keys", "AA:BB:CC:DD:EE:02");
        UserAccountManager.changeAccountPassword("changed123");
        AppHost host = AppHost.start();
        host.waitFor(ReloginActivity.class, 5000);
        host.tap("Sign in with another account").tap("OK");
        host.waitFor(AuthActivity.class, 3000);
        host.runUntil(() -> DeviceDbFactory.getParentList(app).isEmpty(), 10000);
        assertEquals(0, AccountManager.get(app).getAccountsByType("com.renravo").length);
    }

    @Test
    public void unauthorisedCallRefreshesTheTokenWithTheStoredPasswordAndRepeats() {
        AppHost.signedIn("eve@mail.test", "Eve", "Poe");
        AppHost host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        host.runUntil(() -> "Eve".equals(((TextView) host.current().findViewById(R.id.owner_name)).getText().toString()), 3000);
        assertEquals("eve@mail.test", Accounts.emailForToken(UserDbFactory.getTokenActiveUser(app)));
        assertFalse(prefs.isReloginNeeded());
    }

    @Test
    public void logoutUnpairsTheDevicesRemovesTheAccountAndShowsSignIn() {
        AppHost.signedIn("dan@mail.test", "Dan", "Roe");
        AppHost.addedTag("Keys", "AA:BB:CC:DD:EE:01");
        AppHost host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        assertEquals(1, DeviceDbFactory.getParentList(app).size());
        host.openDrawer().tap("Settings").tap("Sign out").tap("Sign out");
        host.waitFor(AuthActivity.class, 3000);
        assertEquals(0, AccountManager.get(app).getAccountsByType("com.renravo").length);
        assertEquals(0, DeviceDbFactory.getParentList(app).size());
    }

    @Test
    public void signingOutAndLeavingBeforeTheDevicesAreUnpairedStillRemovesTheAccount() {
        AppHost.signedIn("gus@mail.test", "Gus", "Ray");
        AppHost.addedTag("Keys", "AA:BB:CC:DD:EE:03");
        AppHost host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        host.openDrawer().tap("Settings").tap("Sign out").tap("Sign out").home();
        host.runUntil(() -> DeviceDbFactory.getParentList(app).isEmpty(), 10000).run(500);
        assertEquals(0, AccountManager.get(app).getAccountsByType("com.renravo").length);
    }
}
