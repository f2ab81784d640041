package com.renravo.sdk;

import com.renravo.sdk.HDeviceBootloaderProcessor.Memory;
import com.renravo.sdk.command.HApplyBootloaderCommand;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HCommitBootloaderCommand;
import com.renravo.sdk.command.HEraseRenravo2Command;
import com.renravo.sdk.command.HInitBootloaderCommand;
import com.renravo.sdk.command.HXferBootloaderCommand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.copyOf;
import static java.util.Arrays.copyOfRange;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The firmware file as HDeviceBootloaderProcessor reads it and sends it to a tag in its bootloader. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareFileTest {

    private final List<HCommand> sent = new ArrayList<>();
    private final HDevice tag = new HDevice("C0:00:00:00:00:02") {
        @Override
        public void addCommand(HCommand command) {
            sent.add(command);
        }
    };

    public FirmwareFileTest() throws Exception {
        tag.setType(HDevice.TYPE.RENRAVO_KEY_2);
        tag.setHConnection(new HConnection(RuntimeEnvironment.getApplication(),
                HBluetooth.makeInstance(RuntimeEnvironment.getApplication()), null, tag.getMacAddress(), null));
    }

    @After
    public void stopQueue() {
        tag.getHConnection().getCommandsQueue().stop();
    }

    /** The tag answers OK (0xA5) to the command at index. */
    private HCommand ok(int index) {
        HCommand command = sent.get(index);
        command.setResult(HCommand.HCOMMAND_RESULT.BOOTLOADER_OK, null);
        command.getCallback().onDataReceived(command);
        return command;
    }

    /**
     * Header: little-endian bootloader offset 100 and size 1024 at 32/36, firmware offset 3000 and
     * the given size at 40/44, patterned bytes after the header.
     */
    private static byte[] updateFile(int firmwareSize) {
        byte[] file = new byte[3000 + 16 + firmwareSize + 4096];
        for (int i = 48; i < file.length; i++) {
            file[i] = (byte) (i * 31 + i / 256);
        }
        ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN).putInt(32, 100).putInt(36, 1024).putInt(40, 3000).putInt(44, firmwareSize);
        return file;
    }

    /**
     * The update file with a firmware of 2048 bytes: each part is a 16-byte key and its data, the
     * bootloader's 1024-byte signature follows its data, the firmware's 4096-byte one ends the file
     * and goes whole, as packages 0..255.
     */
    @Test
    public void theHeaderPlacesEachPartsKeyDataAndSignature() throws Exception {
        byte[] file = updateFile(2048);
        File path = File.createTempFile("firmware", ".hex");
        Files.write(path.toPath(), file);

        new HDeviceBootloaderProcessor(RuntimeEnvironment.getApplication(), tag, null, path.getPath(), Memory.FIRMWARE).startWriteOs();
        assertEquals(1, ((HEraseRenravo2Command) ok(0)).getBlocksCount());
        assertArrayEquals(copyOfRange(file, 3000, 3016), ((HInitBootloaderCommand) ok(1)).getKey16());
        assertArrayEquals(copyOfRange(file, 3016, 3032), ((HXferBootloaderCommand) sent.get(2)).getPortionData());
        assertArrayEquals(copyOfRange(file, 3016, 4040), ((HCommitBootloaderCommand) ok(66)).getPortion());
        assertArrayEquals(copyOfRange(file, 4040, 5064), ((HCommitBootloaderCommand) ok(131)).getPortion());
        assertArrayEquals(copyOfRange(file, file.length - 4096, file.length - 4080),
                ((HXferBootloaderCommand) sent.get(132)).getPortionData());
        HXferBootloaderCommand last = (HXferBootloaderCommand) sent.get(387);
        assertEquals(255, last.getPn());
        assertArrayEquals(copyOfRange(file, file.length - 16, file.length), last.getPortionData());
        assertEquals(2, ((HApplyBootloaderCommand) sent.get(388)).getAmountPortions());

        sent.clear();
        new HDeviceBootloaderProcessor(RuntimeEnvironment.getApplication(), tag, null, path.getPath(), Memory.BOOTLOADER).startWriteOs();
        ok(0);
        assertArrayEquals(copyOfRange(file, 100, 116), ((HInitBootloaderCommand) ok(1)).getKey16());
        assertArrayEquals(copyOfRange(file, 116, 1140), ((HCommitBootloaderCommand) ok(66)).getPortion());
        assertArrayEquals(copyOfRange(file, 1140, 1156), ((HXferBootloaderCommand) sent.get(67)).getPortionData());
        assertEquals(1, ((HApplyBootloaderCommand) sent.get(131)).getAmountPortions());
    }

    /** A firmware of 2500 bytes reaches the tag whole: its last 452 bytes go as a third, zero-padded portion. */
    @Test
    public void aFirmwareOfPartialLastBlockIsSentWhole() throws Exception {
        byte[] file = updateFile(2500);
        File path = File.createTempFile("firmware", ".hex");
        Files.write(path.toPath(), file);

        HDeviceBootloaderProcessor update = new HDeviceBootloaderProcessor(RuntimeEnvironment.getApplication(), tag, null, path.getPath(), Memory.FIRMWARE);
        update.startWriteOs();
        ok(0);
        ok(1);
        ok(66);
        ok(131);
        assertArrayEquals(copyOf(copyOfRange(file, 5064, 5516), 1024), ((HCommitBootloaderCommand) ok(196)).getPortion());
        assertEquals(3, ((HApplyBootloaderCommand) sent.get(453)).getAmountPortions());

        // The tag reconnects before it applies: only the signature is sent again.
        update.startWriteOs();
        assertArrayEquals(copyOfRange(file, file.length - 4096, file.length - 4080), ((HXferBootloaderCommand) sent.get(454)).getPortionData());
    }
}
