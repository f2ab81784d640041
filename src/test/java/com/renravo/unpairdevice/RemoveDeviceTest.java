package com.renravo.unpairdevice;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.core.device.DeviceObserver;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.standin.TagStandIn;
import com.renravo.unregister.presentation.UnregisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoveDeviceTest {

    private static final String MAC = "C0:00:00:00:00:01";
    private TagStandIn tag;

    private AppHost connected() {
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        tag = AppHost.addedTag("Hi Key", MAC);
        return AppHost.startSynchronized(MAC);
    }

    private static boolean cardGone(AppHost host) {
        return host.current() instanceof DevicesActivity && host.screen().contains("NO KEYS YET")
                && DeviceObserver.getInstance().getDeviceByAddress(MAC) == null;
    }

    @Test
    public void unpairRemovesTheCardAndLeavesTheTagOnTheAccount() {
        AppHost host = connected();
        host.tap("More").tap("Unpair").waitFor(UnpairDeviceActivity.class, 1000);
        host.tap("Unpair").runUntil(() -> cardGone(host), 5000);
        assertTrue(tag.isRegistered());
    }

    @Test
    public void removeFromAccountUnregistersWithTheServerAndRemovesTheCard() {
        AppHost host = connected();
        host.tap("More").tap("Remove from account").waitFor(UnregisterActivity.class, 1000);
        ((EditText) host.current().findViewById(R.id.password_edit)).setText("secret124");
        host.tap("Remove");
        assertEquals("The password is incorrect",
                ((TextInputLayout) host.current().findViewById(R.id.password_layout)).getError().toString());
        ((EditText) host.current().findViewById(R.id.password_edit)).setText("secret123");
        host.tap("Remove").runUntil(() -> cardGone(host), 8000);
        assertFalse(tag.isRegistered());
    }

    @Test
    public void removeFromAccountWithTheKeyOutOfRangeTellsTheUserItFailed() {
        AppHost host = connected();
        host.tap("More").tap("Remove from account").waitFor(UnregisterActivity.class, 1000);
        // The key goes out of range while the user types the password.
        tag.leaveRange();
        host.runUntil(() -> DeviceObserver.getInstance().getDeviceByAddress(MAC).getHConnection() == null, 3000);
        ((EditText) host.current().findViewById(R.id.password_edit)).setText("secret123");
        // The user sees the failure toast, the progress dialog closes and the key stays.
        host.tap("Remove").runUntil(() -> ShadowToast.getLatestToast() != null
                && "The key did not accept the command".equals(((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_text)).getText().toString()), 3000);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        assertTrue(host.current() instanceof UnregisterActivity);
        assertNotNull(DeviceObserver.getInstance().getDeviceByAddress(MAC));
        assertTrue(tag.isRegistered());
    }
}
