package com.renravo.choosedevice;

import android.widget.TextView;

import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.addingdevice.presentation.AddingDeviceActivity;
import com.renravo.choosedevice.presentation.ChooseDeviceActivity;
import com.renravo.core.device.DeviceObserver;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.sdk.HDevice;
import com.renravo.standin.TagStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChooseDeviceTest {

    @Test
    public void withTwoTagsInRangeTheOneTappedIsAdded() {
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        TagStandIn.add("Hi Key", "C0:00:00:00:00:01");
        TagStandIn.add("Hi Key 2", "C0:00:00:00:00:02");
        AppHost host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        host.tap("Add a key").waitFor(ChooseDeviceActivity.class, 10000);
        assertTrue(host.screen(), host.screen().contains("\"Hi Key\" \"C0:00:00:00:00:01\""));

        host.tap("Hi Key 2").waitFor(AddingDeviceActivity.class, 1000);
        assertEquals("Hi Key 2", ((TextView) host.current().findViewById(R.id.device_name_txt)).getText().toString());
        List<HDevice> added = DeviceObserver.getInstance().getConjugateHTag();
        assertEquals(1, added.size());
        assertEquals("C0:00:00:00:00:02", added.get(0).getMacAddress());
    }
}
