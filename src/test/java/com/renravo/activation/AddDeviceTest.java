package com.renravo.activation;

import android.widget.EditText;

import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.addingdevice.presentation.AddingDeviceActivity;
import com.renravo.core.db.DeviceDbFactory;
import com.renravo.core.device.DeviceObserver;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.standin.TagStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    private static final String MAC = "C0:00:00:00:00:01";

    @Test
    public void aFoundTagIsRegisteredThroughItsStagesAndRenamed() {
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        TagStandIn tag = TagStandIn.add("Hi Key", MAC);
        AppHost host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        host.tap("Add a key").waitFor(AddingDeviceActivity.class, 10000);
        host.runUntil(() -> host.current().findViewById(R.id.name_edit) != null, 15000);
        assertTrue(tag.isRegistered());

        ((EditText) host.current().findViewById(R.id.name_edit)).setText("Keys");
        host.click(R.id.check_firmware_update_button);
        assertEquals("Keys", DeviceObserver.getInstance().getDeviceByAddress(MAC).getName());
        assertEquals("Keys", DeviceDbFactory.getList(RuntimeEnvironment.getApplication(), null).get(0).getName());
    }
}
