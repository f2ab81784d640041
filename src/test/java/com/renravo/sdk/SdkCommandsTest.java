package com.renravo.sdk;

import com.renravo.sdk.command.HApplyBootloaderCommand;
import com.renravo.sdk.command.HBuzzerCounterCommand;
import com.renravo.sdk.command.HChangeRssiInterval;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HCommand.HCOMMAND_RESULT;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Frames of the sdk commands as HProtoCoder prepares them, and the answers it decodes. */
@RunWith(RobolectricTestRunner.class)
public class SdkCommandsTest {

    private final HDevice device = new HDevice("C0:11:22:33:44:55") { };
    private final HConnection connection;

    public SdkCommandsTest() throws Exception {
        connection = new HConnection(RuntimeEnvironment.getApplication(),
                HBluetooth.makeInstance(RuntimeEnvironment.getApplication()), null, device.getMacAddress(), null);
        device.setHConnection(connection);
    }

    @After
    public void stopQueue() {
        connection.getCommandsQueue().stop();
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static <C extends HCommand> C prepared(C command, int... expected) {
        HProtoCoder.prepareCommand(command);
        assertArrayEquals(bytes(expected), command.getData());
        return command;
    }

    private HCOMMAND_RESULT answer(HCommand command, int... answer) {
        HProtoCoder.getInstance().onCommandAnswer(command, bytes(answer));
        return command.getResult();
    }

    @Test
    public void bootloaderApplyCarriesPortionCountUnderCrc() throws Exception {
        // CRC-16/CCITT of 05 00 00 00 2C 01 is 0x1EBB, sent low byte first in place of the size.
        HApplyBootloaderCommand apply = prepared(new HApplyBootloaderCommand(device, 300, 5000L, null),
                0x05, 0x00, 0xBB, 0x1E, 0x2C, 0x01);
        assertEquals(HCOMMAND_RESULT.RES_OK, answer(apply, 0x05, 0x00));
        assertEquals(HCOMMAND_RESULT.WRONG_DATA, answer(apply, 0x05, 0x00, 0x00));
    }

    @Test
    public void rssiIntervalIsWrittenLowByteFirst() throws Exception {
        HChangeRssiInterval change = prepared(new HChangeRssiInterval(device, 0x1388L, 0x0104, null),
                0x03, 0x02, 0x02, 0x04, 0x01);
        assertEquals(HCOMMAND_RESULT.RES_ERR_BAD_PARAM, answer(change, 0x03, 0x03));
    }

    @Test
    public void buzzerCountersAreReadOrResetAndDecoded() throws Exception {
        prepared(new HBuzzerCounterCommand(device, 2000L, null, HBuzzerCounterCommand.TYPE.RESET), 0x0C, 0x03, 0x02);
        HBuzzerCounterCommand get = prepared(new HBuzzerCounterCommand(device, 2000L, null, HBuzzerCounterCommand.TYPE.GET),
                0x0C, 0x03, 0x01);
        assertEquals(HCOMMAND_RESULT.RES_OK,
                answer(get, 0x0C, 0x00, 0x07, 0, 0, 0, 0x10, 0x27, 0, 0, 0x01, 0x02, 0x03, 0x04));
        assertEquals(7, get.getVptd());
        assertEquals(10000, get.getBpdt());
        assertEquals(0x04030201, get.getWtd());
    }
}
