/*
 * Shows four pages built from the secret photos, touch guard photos, video and audio layouts in a
 * tabbed ViewPager, and acts as the router for an injected GalleryPresenter. Each page selection
 * hands that page's adapter to the presenter, which holds the selection. Menu actions read the
 * selection back from the presenter and confirm deletion or decryption in a dialog before calling
 * it. The presenter is attached as router between onStart and onStop, and it calls back here to
 * play media, open an image and report decryption progress. A camera capture is written to a
 * temporary file, then encoded into a new file in the background.
 */
package com.renravo.gallery.presentation;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.renravo.BaseActivity;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.auth.presentation.AuthActivity;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.ConstantsCore;
import com.renravo.core.media.MediaHelper;
import com.renravo.gallery.data.ContentModel;
import com.renravo.gallery.presentation.fullscreenimage.FullScreenImageActivity;
import com.renravo.gallery.presentation.views.AudioListView;
import com.renravo.gallery.presentation.views.SecretPhotosView;
import com.renravo.gallery.presentation.views.TouchGuardPhotosView;
import com.renravo.gallery.presentation.views.VideoListView;
import com.renravo.gallery.presentation.views.VideoPlayerChooseView;
import com.renravo.utils.CUtils;
import com.renravo.utils.CUtilsFile;
import com.renravo.utils.Utils;
import com.renravo.utils.UtilsIntent;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class GalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, GalleryRouter {
    /**
     * Request code sent with the capture intent and matched in onActivityResult to recognise the
     * camera's reply.
     */
    public static final int CAM_REQUEST = 288;
    private static final String KEY_CAM_PHOTO_URI = "cam_photo_uri";

    private ViewPager mViewPager;
    private Menu mMenu;
    /**
     * Absolute path of the temporary capture file. It is saved in the instance state because the
     * activity can be recreated while the camera app is in front, and onActivityResult still needs
     * the path afterwards.
     */
    private String mCamPhotoUri;
    private ProgressDialog mProgressDialog;

    @Inject
    GalleryPresenter presenter;

    /**
     * Opens the gallery only when external read permission is already granted; otherwise it asks
     * for the permission, and the caller must start again after the grant. In that branch the
     * context must be an AppCompatActivity or the cast throws.
     */
    public static void start(Context context) {
        if (CUtils.checkExternalReadPermission(context)) {
            context.startActivity(new Intent(context, GalleryActivity.class));
        } else {
            CUtils.showPermissionDialog((AppCompatActivity) context, Manifest.permission.READ_EXTERNAL_STORAGE, 13);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored first, so a camera result delivered after recreation still finds its file path.
        if (savedInstanceState != null) {
            mCamPhotoUri = savedInstanceState.getString(KEY_CAM_PHOTO_URI);
        }
        setContentView(R.layout.activity_gallery);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setElevation(0f);
        }

        RenravoApp app = (RenravoApp) getApplicationContext();
        // Fills presenter. onStart and onStop still check it for null before using it.
        app.getComponent().inject(this);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);

        mViewPager = (ViewPager) findViewById(R.id.gallery_pager);
        // Page order fixes the child indexes: onActivityResult casts child 0 to SecretPhotosView,
        // so the secret photos layout must stay first.
        AuthActivity.CustomPagerAdapter adapter = new AuthActivity.CustomPagerAdapter(this);
        adapter.addView(getString(R.string.secret_photos_title), R.layout.view_secret_photos);
        adapter.addView(getString(R.string.touch_guard_title), R.layout.view_touch_guard_photos);
        adapter.addView(getString(R.string.video_title), R.layout.view_video_list);
        adapter.addView(getString(R.string.audio_title), R.layout.view_audio_list);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.gallery_tabs);
        tabLayout.setupWithViewPager(mViewPager);
        // A limit of 4 keeps all four pages attached, so the getChildAt lookups in onPageSelected
        // and onActivityResult find each page view.
        mViewPager.setOffscreenPageLimit(4);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CAM_PHOTO_URI, mCamPhotoUri);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        // Kept so setDecryptVisibility and switchSelectionMode can toggle items later; it stays
        // null until this runs.
        mMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as the back key, so the presenter decides first whether
        // the activity closes.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.camera_icon) {
            startCamera();
        } else if (item.getItemId() == R.id.delete_photos) {
            List<String> items = presenter.getSelectedItems();
            // With nothing selected, a delete tap does nothing.
            if (!items.isEmpty()) {
                CautionProvider.generateNewSimpleDialog(this,
                        R.string.delete_confirmation,
                        R.string.DELETE,
                        (dialog, which) -> presenter.deleteItems(items),
                        R.string.cancel_btn_txt,
                        (dialog, which) -> { //cancel
                        })
                        .show();
            }
        } else if (item.getItemId() == R.id.decrypt_icon) {
            List<String> items = presenter.getSelectedItems();
            // A non-empty selection decrypts only those items. With no selection but a non-null
            // item list, every item is offered instead. For example, 3 selected gives the partial
            // dialog for those 3, and none selected gives the full dialog.
            if (!items.isEmpty()) {
                CautionProvider.generateNewSimpleDialog(this,
                        R.string.decrypt_portion_confirmation,
                        R.string.decrypt_photos,
                        (dialog, which) -> presenter.decryptItems(items),
                        R.string.cancel_btn_txt,
                        (dialog, which) -> { /*Do nothing*/ })
                        .show();
            } else if (presenter.getItems() != null) { // if nothing is selected, do full decryption
                CautionProvider.generateNewSimpleDialog(this,
                        R.string.decrypt_all_confirmation,
                        R.string.decrypt_photos,
                        (dialog, which) -> presenter.decryptItems(presenter.getItems()),
                        R.string.cancel_btn_txt,
                        (dialog, which) -> { /*Do nothing*/ })
                        .show();
            }
        }

        return false;
    }

    private void startCamera() {
        // Both camera and external read permission are needed; if either is missing, both are
        // requested together.
        if (CUtils.checkCameraPermission(GalleryActivity.this) && CUtils.checkExternalReadPermission(this)) {
            // If the master key check fails, no capture starts and no message is shown.
            if (Utils.checkExistenceMasterKey(this)) {
                // Every capture reuses the same file name in the app's external pictures
                // directory, so each one overwrites the previous temporary file.
                mCamPhotoUri = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator
                        + "hs_temp.jpg";
                File file = new File(mCamPhotoUri);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Passes a file URI for that path so the camera app writes the image there instead
                // of returning it in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, CAM_REQUEST);
            }
        } else {
            CUtils.showMultiplePermissionDialog(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 15);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAM_REQUEST) {
            // Cancelled or failed captures are ignored.
            if (resultCode == RESULT_OK) {
                // The destination is chosen before encoding so the new list entry can carry its
                // path at once, while the encoded file is written later.
                File safePhotoFile = CUtilsFile.getFileToSaveSafePhoto(CUtilsFile.getDirPathToSaveSafePhoto(), "photo_");
                // Runs on the temporary file before both the thumbnail decode and the background
                // encode read it.
                MediaHelper.checkRotation(mCamPhotoUri);
                File inputFile = new File(mCamPhotoUri);
                // Decodes a 150 by 150 thumbnail on the main thread and puts the entry at the
                // start of the secret photos list.
                ContentModel contentModel = new ContentModel(safePhotoFile.toString(), MediaHelper.decodeFile(inputFile, 150, 150));
                ((SecretPhotosView) mViewPager.getChildAt(0)).getAdapter().addItemToBeginning(contentModel);

                // remove the temporary camera photo once its encrypted copy is written
                AsyncTask.execute(() -> {
                    // Runs off the main thread. The delete waits until encodeFile returns, so the
                    // source is still there while it is read.
                    MediaHelper.encodeFile(inputFile, safePhotoFile);
                    inputFile.delete();
                });
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The page view is found by child index, which works because every page stays attached.
        // Decrypt is shown only for the two photo pages and hidden for video and audio.
        View view = mViewPager.getChildAt(position);
        if (view instanceof SecretPhotosView) {
            presenter.setAdapter(((SecretPhotosView) view).getAdapter());
            setDecryptVisibility(true);
        } else if (view instanceof TouchGuardPhotosView) {
            presenter.setAdapter(((TouchGuardPhotosView) view).getAdapter());
            setDecryptVisibility(true);
        } else if (view instanceof VideoListView) {
            presenter.setAdapter(((VideoListView) view).getAdapter());
            setDecryptVisibility(false);
        } else if (view instanceof AudioListView) {
            presenter.setAdapter(((AudioListView) view).getAdapter());
            setDecryptVisibility(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // When handleBack returns false, the press is consumed and the activity stays open.
        // Otherwise the presenter's adapter is cleared before closing.
        if (presenter.handleBack()) {
            presenter.setAdapter(null);
            super.onBackPressed();
        }
    }

    @Override
    public void setDecryptVisibility(boolean visible) {
        // Needs mMenu, which onCreateOptionsMenu sets.
        mMenu.findItem(R.id.decrypt_icon).setVisible(visible);
    }

    @Override
    public void switchSelectionMode(boolean enabled) {
        // The null check lets the presenter switch modes before the menu exists. The delete item
        // is visible only while selection mode is on.
        if (mMenu != null) {
            MenuItem deleteIcon = mMenu.findItem(R.id.delete_photos);
            deleteIcon.setVisible(enabled);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.takeRouter(GalleryActivity.this);
        }
    }

    @Override
    protected void onStop() {
        if (presenter != null) {
            presenter.dropRouter(GalleryActivity.this);
        }
        super.onStop();
    }

    private static final String VLC_PACKAGE = "org.videolan.vlc";

    @Override
    public void playVideo(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // If canPerformIntent rejects the intent, a toast is shown and no chooser opens.
        if (!UtilsIntent.canPerformIntent(this, intent)) {
            CautionProvider.generateNewToast(this, R.string.no_resource_for_intent, Toast.LENGTH_LONG).show();
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        VideoPlayerChooseView videoPlayerChooseView =
                (VideoPlayerChooseView) getLayoutInflater().inflate(R.layout.view_choose_video_player,
                        null);
        videoPlayerChooseView.getPickedPackageSubject().subscribe(action -> {
            String choosenPackage = action;
            if (choosenPackage.contains(VLC_PACKAGE)) {
                intent.setDataAndType(Uri.parse("file://" + path), "video/mp4");
            } else {
                intent.setDataAndType(Uri.parse(path), "video/mp4");
            }
            dialog.dismiss();
            intent.setPackage(choosenPackage);
            startActivity(intent);
        });
        dialog.setContentView(videoPlayerChooseView);
        dialog.show();
    }

    @Override
    public void playAudio(String path) {
        final Intent myIntent =
                new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(path));
        // Sets the same URI again together with the audio MIME type. If no app can handle it,
        // startActivity throws and a toast is shown instead.
        myIntent.setDataAndType(Uri.parse(path), "audio/mp3");
        try {
            startActivity(myIntent);
        } catch (Exception e) {
            CautionProvider.generateNewToast(this, R.string.no_resource_for_intent, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void navigateToImageScreen(String imagePath) {
        FullScreenImageActivity.start(this, imagePath);
    }

    @Override
    public void startDecryptProgress() {
        mProgressDialog.setMessage(getString(R.string.decrypting_photo));
        mProgressDialog.show();
    }

    @Override
    public void updateDecryptStatus(int currentProgress, int total) {
        // currentProgress is shown plus one, so a call with (0, 5) formats the message with 1 and
        // 5.
        mProgressDialog.setMessage(String.format(getString(R.string.decrypt_progress), currentProgress + 1, total));
    }

    @Override
    public void finishDecryptProgress() {
        mProgressDialog.dismiss();
        // The finish message is formatted with the public photo directory from ConstantsCore.
        // handleBack is then called and its result ignored.
        CautionProvider.generateNewSimpleDialog(this, R.string.decrypt_finished_title, String.format(getString(R.string.decrypt_finish), ConstantsCore.getMediaPhotoPublicDir()), R.string.OK, (dialog, which) -> {
            //do nothing
        }).show();
        presenter.handleBack();
    }
}
