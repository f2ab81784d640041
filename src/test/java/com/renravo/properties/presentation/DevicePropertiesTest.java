package com.renravo.properties.presentation;

import android.widget.EditText;
import android.widget.TextView;

import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.core.db.DeviceDbFactory;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.standin.TagStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DevicePropertiesTest {

    private static final String MAC = "C0:00:00:00:00:01";

    private static String text(AppHost host, int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    @Test
    public void propertiesReadTheTagRenameItAndWriteItsLedAndBuzzer() {
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        TagStandIn tag = AppHost.addedTag("Hi Key", MAC);
        AppHost host = AppHost.startSynchronized(MAC);

        host.tap("More").tap("Properties").waitFor(DevicePropertiesActivity.class, 1000);
        assertEquals(tag.serial(), text(host, R.id.properties_serial_number_value));
        assertEquals("2.1.7", text(host, R.id.properties_firmware_version_value));
        host.runUntil(() -> text(host, R.id.properties_memory_value).equals("63 of 64 KB free"), 3000);

        host.click(R.id.properties_change_name_txt);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_edit_text)).setText("Keys");
        host.tap("OK");
        assertEquals("Keys", text(host, R.id.properties_renravo_name_value));
        assertEquals("Keys", DeviceDbFactory.getList(RuntimeEnvironment.getApplication(), null).get(0).getName());

        host.click(R.id.led_on_off_switch).runUntil(() -> !tag.isLedOn(), 3000);
        host.click(R.id.buzzer_on_off_switch).runUntil(() -> !tag.isBuzzerOn(), 3000);
        host.current().finish();
        host.waitFor(DevicesActivity.class, 1000);
        assertEquals("Keys", text(host, R.id.renravo_key_txt));
    }
}
