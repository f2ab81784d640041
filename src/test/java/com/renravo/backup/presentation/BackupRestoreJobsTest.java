package com.renravo.backup.presentation;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.core.ConstantsCore;
import com.renravo.core.ServiceMain;
import com.renravo.sdk.HDeviceBackupProcessor;
import com.renravo.standin.TagStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreJobsTest {

    private static final String MAC = "C0:00:00:00:00:01";
    private static final byte[] PIN = "pin 1234".getBytes(StandardCharsets.UTF_8);
    private static final byte[] DOOR = "door code 42".getBytes(StandardCharsets.UTF_8);
    private TagStandIn tag;

    /** Signed in with a tag added earlier that holds two records, until the app has read it. */
    private AppHost connected() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        tag = AppHost.addedTag("Hi Key", MAC);
        tag.table(0x30).put(1, PIN);
        tag.table(0x41).put(7, DOOR);
        return AppHost.startSynchronized(MAC);
    }

    private static File[] backups() {
        File[] files = new File(ConstantsCore.getBackupsDir()).listFiles((dir, name) -> name.endsWith(".hb"));
        return files == null ? new File[0] : files;
    }

    /** The backup made since there were count backups. */
    private static File newBackup(int count) {
        File[] files = backups();
        assertEquals(count + 1, files.length);
        File newest = files[0];
        for (File file : files) {
            newest = file.lastModified() > newest.lastModified() ? file : newest;
        }
        return newest;
    }

    @Test
    public void aBackupGoesEncryptedToTheBackupsFolderAndCountsInTheSecurityLevel() throws Exception {
        AppHost host = connected();
        assertTrue(host.screen(), host.screen().contains("\"Security level\" \"0\""));
        int count = backups().length;
        host.tap("More").tap("Backup").tap("Phone storage");
        host.runUntil(() -> host.screen().contains("Backup of Hi Key finished successfully"), 15000);
        // "Backing up… n%" is on the card only between two steps of a fast backup: its progress
        // reports, which the card shows, are checked instead.
        assertTrue(Arrays.stream(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
                .toArray(new Intent[0])).anyMatch(intent -> HDeviceBackupProcessor.ACTION_PROGRESSING.equals(intent.getAction())));
        assertTrue(host.screen(), host.screen().contains("\"Security level\" \"1\""));
        String file = new String(Files.readAllBytes(newBackup(count).toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(file.contains("DbRecord") || file.contains("pin 1234"));
        host.tap("OK");
    }

    @Test
    public void aRestoreWritesTheBackupBackWithItsPasswordOnly() {
        AppHost host = connected();
        int count = backups().length;
        ServiceMain.getInstance().startBackup(MAC, HDeviceBackupProcessor.TYPE_STORAGE);
        host.runUntil(() -> backups().length == count + 1, 15000);
        TreeMap<Integer, byte[]> pins = tag.table(0x30);
        pins.clear();
        tag.table(0x41).clear();
        String name = newBackup(count).getName().replace(".hb", "");

        host.tap("More").tap("Restore").tap(name);
        password(host, "not-the-password");
        host.runUntil(() -> host.screen().contains("Wrong backup password"), 3000);
        assertTrue(pins.isEmpty());
        host.tap("Try again").tap(name);
        password(host, "secret123");
        host.runUntil(() -> host.screen().contains("Restore finished"), 10000);
        assertArrayEquals(PIN, pins.get(1));
        assertArrayEquals(DOOR, tag.table(0x41).get(7));
    }

    @Test
    public void aBackupThatCannotBeSavedIsReportedAsFailed() throws Exception {
        AppHost host = connected();
        // A file stands where the backups folder goes (earlier backups put aside), so the backup
        // can't be saved: the user is told it failed, not that it finished.
        File folder = new File(ConstantsCore.getBackupsDir());
        File aside = new File(folder.getPath() + ".aside");
        folder.getParentFile().mkdirs();
        folder.renameTo(aside);
        assertTrue(folder.createNewFile());
        try {
            host.tap("More").tap("Backup").tap("Phone storage");
            host.runUntil(() -> host.screen().contains("Backup failed"), 15000);
            assertFalse(host.screen(), host.screen().contains("finished successfully"));
            host.tap("Try again");
            assertTrue(host.screen(), host.screen().contains("Phone storage"));
        } finally {
            folder.delete();
            aside.renameTo(folder);
        }
    }

    private static void password(AppHost host, String password) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_edit_text)).setText(password);
        host.tap("OK");
    }
}
