package com.renravo.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.renravo.AppHost;
import com.renravo.core.UserAccountManager;
import com.renravo.core.db.DeviceDbFactory;
import com.renravo.core.device.DeviceObserver;
import com.renravo.core.device.MiniTag;
import com.renravo.sdk.command.HGetSerialNumber;
import com.renravo.sdk.command.HWriteDynamicStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Framing, answer routing and the connected state, as the device layer applies them to a tag's frames. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {

    private static final String MAC = "C0:00:00:00:00:09";
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(HDeviceDispatcher.uartNotifyCharUuid,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** A paired device the app connects to with no tag stand-in: the test sends the tag's frames. */
    private HDevice connecting() {
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        MiniTag record = new MiniTag(MAC);
        record.setUserId(UserAccountManager.getAccountName());
        DeviceDbFactory.insert(record);
        DeviceObserver.getInstance().initializeDevices();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)).getBluetoothGatts().get(0);
        app = shadowOf(gatt).getGattCallback();
        app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        return DeviceObserver.getInstance().getDeviceByAddress(MAC);
    }

    private void tagSends(byte[] frame) {
        notify.setValue(frame);
        app.onCharacteristicChanged(gatt, notify);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLongCommandGoesInFragmentsAndOnlyUnconfirmedOnesAreSentAgain() throws Exception {
        byte[] record = new byte[34];
        for (int i = 0; i < record.length; i++) {
            record[i] = (byte) i;
        }
        HWriteDynamicStorage write = new HWriteDynamicStorage(new HDevice(MAC) { }, 5000, 0x22, 7, record, null);
        HProtoCoder.prepareCommand(write);
        write.setCyclicCode((byte) 3);
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (int i = 0; i < 3; i++) {
            assertTrue(write.isReady());
            byte[] fragment = write.getDataPacket();
            assertEquals(i == 2 ? (byte) 0xEB : (byte) 0xE3, fragment[0]);
            assertEquals(i, fragment[1]);
            assertEquals(i == 2 ? 6 : 20, fragment.length);
            joined.write(fragment, 2, fragment.length - 2);
            write.setDataPktSent(false);
            write.onDataPacketSent();
        }
        assertArrayEquals(write.getData(), joined.toByteArray());
        assertFalse(write.isReady());

        write.pktConfirmationParser(bytes(0xFB, 0x05));
        assertTrue(write.isReady());
        byte[] again = write.getDataPacket();
        again = again != null ? again : write.getDataPacket();
        assertEquals(1, again[1]);
        write.pktConfirmationParser(bytes(0xFB, 0x07));
        assertNull(write.getDataPacket());
    }

    @Test
    public void aDeviceCountsAsConnectedOnlyOnAnRssiReport() {
        HDevice device = connecting();
        assertEquals(HDeviceDispatcher.DeviceState.STATE_DISCONNECTED, device.getStatus());
        tagSends(bytes(0x74, -58));
        assertEquals(HDeviceDispatcher.DeviceState.STATE_CONNECTED, device.getStatus());
    }

    @Test
    public void answersGoToTheCommandOfTheirTypeAndFragmentedAnswersAreJoined() throws Exception {
        HDevice device = connecting();
        HGetSerialNumber serial = new HGetSerialNumber(device, 5000, null);
        device.addCommand(serial);
        Thread.sleep(500);
        tagSends(bytes(0x0B, 0x00, 0x03, 0x02, 0x01, 0x01));
        assertFalse(serial.isCompleted());

        byte[] answer = ("\n\0" + "HK00C00000000009").getBytes("US-ASCII");
        ByteArrayOutputStream first = new ByteArrayOutputStream();
        first.write(bytes(0xE5, 0));
        first.write(answer, 0, 10);
        tagSends(first.toByteArray());
        assertFalse(serial.isCompleted());
        ByteArrayOutputStream last = new ByteArrayOutputStream();
        last.write(bytes(0xED, 1));
        last.write(answer, 10, 8);
        tagSends(last.toByteArray());
        assertTrue(serial.isCompleted());
        assertEquals("HK00C00000000009", serial.getSerialNumber());
    }
}
