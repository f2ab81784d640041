package com.renravo.firmwareupdate.presentation;

import android.Manifest;

import com.renravo.AppHost;
import com.renravo.core.db.DeviceDbFactory;
import com.renravo.core.device.Device;
import com.renravo.core.device.DeviceObserver;
import com.renravo.core.device.RenravoKey2;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.standin.Firmware;
import com.renravo.standin.TagStandIn;
import com.renravo.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

    private static final String MAC = "C0:00:00:00:00:01";

    /** Signed in with a tag (firmware 2.1.7) added earlier, on the update screen that found 2.2.0. */
    private AppHost onUpdateScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        TagStandIn tag = AppHost.addedTag("Hi Key", MAC);
        AppHost host = AppHost.startSynchronized(MAC);
        host.tap("More").tap("Check for firmware update").waitFor(UpdateActivity.class, 1000);
        return host.runUntil(() -> host.screen().contains("Firmware 2.2.0"), 3000);
    }

    @Test
    public void anUpdateFlashesTheTagWhichThenRunsTheNewFirmware() {
        AppHost host = onUpdateScreen().tap("Update");
        host.runUntil(() -> host.screen().contains("Writing…"), 15000);
        host.runUntil(() -> host.screen().contains("The key was updated"), 20000);
        Device device = DeviceObserver.getInstance().getDeviceByAddress(MAC);
        host.runUntil(() -> device.isLoggedIn() && "2.2.0".equals(device.getStringVersion()), 15000);
        host.tap("Done").waitFor(DevicesActivity.class, 1000);
        List<Device> stored = DeviceDbFactory.getList(RuntimeEnvironment.getApplication(), null);
        assertEquals(1, stored.size());
        assertEquals(MAC, stored.get(0).getMacAddress());
    }

    @Test
    public void aDamagedDownloadIsRefusedOnceAndRetryStartsAgain() {
        AppHost host = onUpdateScreen();
        Firmware.damage(true);
        host.tap("Update").runUntil(() -> host.screen().contains("Something went wrong"), 3000).run(1000);
        assertTrue(host.screen(), host.screen().contains("MD5") && host.screen().contains("Retry"));
        assertEquals(1, Firmware.downloads());
        host.tap("Retry").runUntil(() -> host.screen().contains("Firmware 2.2.0"), 3000).tap("Update");
        host.runUntil(() -> host.screen().contains("Something went wrong"), 3000);
        assertEquals(2, Firmware.downloads());
    }

    @Test
    public void onlyANewerVersionCountsAsAnUpdate() {
        Device device = new RenravoKey2(MAC);
        device.setFwv(2);
        device.setFwsv(1);
        device.setFwr(7);
        assertTrue(CUtils.isBiggerThenDeviceFWVersion(device, "2.1.8"));
        assertTrue(CUtils.isBiggerThenDeviceFWVersion(device, "2.2.0"));
        assertTrue(CUtils.isBiggerThenDeviceFWVersion(device, "3.0.0"));
        assertFalse(CUtils.isBiggerThenDeviceFWVersion(device, "2.1.7"));
        assertFalse(CUtils.isBiggerThenDeviceFWVersion(device, "2.0.9"));
        assertFalse(CUtils.isBiggerThenDeviceFWVersion(device, "1.9.9"));
    }
}
