package com.renravo.gallery.presentation;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.core.ConstantsCore;
import com.renravo.core.UserAccountManager;
import com.renravo.core.media.MediaHelper;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.gallery.presentation.fullscreenimage.FullScreenImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {

    /** Signed in with the gallery key; the user has let the app use storage and camera. */
    private static AppHost gallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        AppHost.galleryKey();
        AppHost host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        host.openDrawer().tap("Gallery").waitFor(GalleryActivity.class, 1000);
        return host;
    }

    private static ViewGroup page(AppHost host, int page) {
        return (ViewGroup) ((ViewPager) host.current().findViewById(R.id.gallery_pager)).getChildAt(page);
    }

    private static View row(AppHost host, int page, int row) {
        return ((RecyclerView) page(host, page).findViewById(R.id.recycler_view)).getChildAt(row);
    }

    private static AppHost menu(AppHost host, int item) {
        shadowOf(host.current()).clickMenuItem(item);
        return host.run(300);
    }

    private static void write(File file, byte[] data) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    @Test
    public void aPhotoIsKeptEncryptedOpensFullScreenIsDecryptedSelectedOrAllAndDeleted() throws Exception {
        AppHost host = gallery();
        menu(host, R.id.camera_icon);
        Intent camera = host.outside().get(host.outside().size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] taken = Files.readAllBytes(shot.toPath());
        shadowOf(host.current()).receiveResult(camera, GalleryActivity.RESULT_OK, null);
        host.runUntil(() -> !shot.exists() && row(host, 0, 0) != null, 2000);
        File[] stored = new File(ConstantsCore.getMediaPhotoDir()).listFiles();
        assertEquals(1, stored.length);
        assertTrue(stored[0].getName().matches("photo_[-_0-9]+\\.isf"));
        assertFalse(Arrays.equals(taken, Files.readAllBytes(stored[0].toPath())));

        row(host, 0, 0).findViewById(R.id.photo_image).performClick();
        FullScreenImageActivity full = host.waitFor(FullScreenImageActivity.class, 1000);
        host.runUntil(() -> ((ImageView) full.findViewById(R.id.gallery_image)).getDrawable() != null, 2000);
        full.finish();
        host.waitFor(GalleryActivity.class, 1000);

        File plain = new File(ConstantsCore.getMediaPhotoPublicDir(), stored[0].getName().replace("isf", "jpeg"));
        row(host, 0, 0).findViewById(R.id.photo_image).performLongClick();
        menu(host.run(300), R.id.decrypt_icon).tap("Decrypt").runUntil(() -> host.screen().contains("Decryption finished"), 3000);
        host.tap("OK");
        assertArrayEquals(taken, Files.readAllBytes(plain.toPath()));
        plain.delete();
        menu(host, R.id.decrypt_icon);
        assertTrue(host.screen(), host.screen().contains("No photo is selected. Decrypt all"));
        host.tap("Decrypt").runUntil(() -> host.screen().contains("Decryption finished"), 3000).tap("OK");
        assertArrayEquals(taken, Files.readAllBytes(plain.toPath()));

        row(host, 0, 0).findViewById(R.id.photo_image).performLongClick();
        menu(host.run(300), R.id.delete_photos).tap("Delete").runUntil(() -> new File(ConstantsCore.getMediaPhotoDir()).listFiles().length == 0, 3000);
        assertEquals(0, ((RecyclerView) page(host, 0).findViewById(R.id.recycler_view)).getChildCount());
    }

    /** The gallery is destroyed and recreated while the camera app is in front; the photo taken still lands in it. */
    @Test
    public void aPhotoTakenWhileTheGalleryIsRecreatedIsStillKept() throws Exception {
        AppHost host = gallery();
        menu(host, R.id.camera_icon);
        Intent camera = host.outside().get(host.outside().size() - 1);
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GalleryActivity before = (GalleryActivity) host.current();
        before.recreate();
        host.run(300);
        assertNotSame(before, host.current());
        shadowOf(host.current()).receiveResult(camera, GalleryActivity.RESULT_OK, null);
        host.runUntil(() -> !shot.exists() && row(host, 0, 0) != null, 2000);
        File[] stored = new File(ConstantsCore.getMediaPhotoDir()).listFiles();
        assertEquals(1, stored.length);
        assertTrue(stored[0].getName().matches("photo_[-_0-9]+\\.isf"));
        stored[0].delete();
    }

    @Test
    public void theTouchGuardVideoAndAudioTabsListTheirFolders() throws Exception {
        String incident = ConstantsCore.getGuardModePhotoDirDefault() + "/ Alert 2024-05-01_10-00-00";
        write(new File(incident, "photo_2024-05-01_10-00-00_f.isf"), new byte[32]);
        write(new File(ConstantsCore.getMediaVideoDir(), "clip.mp4"), new byte[8]);
        write(new File(ConstantsCore.getMediaAudioDir(), "note.mp3"), new byte[8]);
        AppHost host = gallery();
        host.runUntil(() -> host.screen().contains("\" Alert 2024-05-01_10-00-00\"") && host.screen().contains("\"clip.mp4\"")
                && host.screen().contains("\"note.mp3\""), 2000);

        write(new File(ConstantsCore.getMediaVideoDir(), "later.mp4"), new byte[8]);
        SwipeRefreshLayout refresh = page(host, 2).findViewById(R.id.swipeRefreshLayout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        host.runUntil(() -> host.screen().contains("\"later.mp4\""), 1000);
    }

    /** Photos are kept under the account's gallery key: another key reads none of them. */
    @Test
    public void encryptionRoundTripNeedsTheAccountsGalleryKey() throws Exception {
        UserAccountManager.addAccount("ann@mail.test", "secret123");
        UserAccountManager.saveGalleryPassword("first key".getBytes());
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File plain = new File(dir, "a.jpeg");
        File secret = new File(dir, "a.isf");
        File back = new File(dir, "b.jpeg");
        write(plain, "picture bytes".getBytes());
        assertTrue(MediaHelper.encodeFile(plain, secret));
        assertFalse(Arrays.equals(Files.readAllBytes(plain.toPath()), Files.readAllBytes(secret.toPath())));
        assertTrue(MediaHelper.decodeFile(secret, back));
        assertArrayEquals("picture bytes".getBytes(), Files.readAllBytes(back.toPath()));
        assertFalse(MediaHelper.decodeFile(dir, back));

        UserAccountManager.saveGalleryPassword("other key".getBytes());
        assertFalse(MediaHelper.decodeFile(secret, back));
    }
}
