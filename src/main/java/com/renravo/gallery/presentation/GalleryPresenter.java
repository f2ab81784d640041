/*
 * Presents the gallery screen by passing media actions to the router and running interactors whose
 * results go into the current content adapter. The adapter is set through setAdapter and held in a
 * field that deletion, back handling and item queries all read, so setAdapter must run before any
 * of them. Deletion removes each reported item from the adapter and passes handleBack as the
 * interactor's third callback. Decryption opens progress on the router, reports progress against
 * the list size, and closes progress through the third callback.
 */
package com.renravo.gallery.presentation;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;

import com.renravo.core.ConstantsCore;
import com.renravo.gallery.domain.DecryptToFileInteractor;
import com.renravo.gallery.domain.DeleteItemsInteractor;
import com.renravo.gallery.domain.GetDecryptedBitmapInteractor;
import com.renravo.gallery.presentation.adapters.ContentAdapter;
import com.renravo.gallery.presentation.adapters.ImageAdapter;
import com.renravo.utils.CUtilsFile;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViewCallbacks;
import viper.ViperPresenter;

@Singleton
public class GalleryPresenter extends ViperPresenter<ViewCallbacks, GalleryRouter> {
    private static final String TAG = "ggallery";

    private GetDecryptedBitmapInteractor mGetDecryptedBitmapInteractor;
    private DeleteItemsInteractor mDeleteItemsInteractor;
    private DecryptToFileInteractor mDecryptToFileInteractor;
    /**
     * Null until setAdapter runs, so deleteItems, handleBack, getSelectedItems and getItems throw
     * if called before an adapter is set.
     */
    private ContentAdapter mCurrentAdapter;

    @Inject
    GalleryPresenter(GetDecryptedBitmapInteractor getDecryptedBitmapInteractor, DeleteItemsInteractor deleteItemsInteractor, DecryptToFileInteractor decryptToFileInteractor){
        mGetDecryptedBitmapInteractor = getDecryptedBitmapInteractor;
        mDeleteItemsInteractor = deleteItemsInteractor;
        mDecryptToFileInteractor = decryptToFileInteractor;
    }

    void deleteItems(List<String> items) {
        // Each item the interactor reports is removed from the adapter; handleBack is given as the
        // third callback, so back handling runs when the interactor invokes it.
        mDeleteItemsInteractor.execute(item -> {
            mCurrentAdapter.itemDeleted(item);
        }, Throwable::printStackTrace, this::handleBack, items);
    }

    boolean handleBack() {
        // Selection mode comes before navigation: an ImageAdapter in selecting mode only leaves
        // that mode and returns false, and every other case returns whatever moveOut decides.
        if(mCurrentAdapter instanceof ImageAdapter && ((ImageAdapter) mCurrentAdapter).isSelectingMode()) {
            ((ImageAdapter) mCurrentAdapter).switchSelectionMode(false);
            return false;
        } else {
            return mCurrentAdapter.moveOut();
        }
    }

    List<String> getSelectedItems() {
        return mCurrentAdapter.getSelectedItems();
    }

    void decryptItems(List<String> items) {
        getRouter().startDecryptProgress();
        // Progress is reported against items.size(), for example a progress of 2 with three items
        // gives updateDecryptStatus(2, 3).
        mDecryptToFileInteractor.execute(progress -> getRouter().updateDecryptStatus(progress, items.size()), Throwable::printStackTrace, () -> getRouter().finishDecryptProgress(), items);
    }

    List<String> getItems() {
        return mCurrentAdapter.getItems();
    }

    public int calculateSpanCount(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Width in dp divided by 100 and truncated gives the column count, for example 1080 px at
        // density 3.0 is 360 dp, giving 3 columns; screens under 100 dp give 0.
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        int scalingFactor = 100;
        return (int)(dpWidth / scalingFactor);
    }

    public List<String> fetchFiles(ConstantsCore.MEDIA_TYPE type, String startPath) {
        return CUtilsFile.getContentFromPath(type, startPath);
    }

    public void fetchPhotos(List<String> photos, ImageAdapter adapter, SwipeRefreshLayout refreshLayout) {
        // Each decrypted result is added to the adapter as it arrives, and the third callback
        // stops the refresh spinner only when a layout was passed.
        mGetDecryptedBitmapInteractor.execute(adapter::addItem, Throwable::printStackTrace, () -> {if(refreshLayout != null) refreshLayout.setRefreshing(false);}, photos);
    }

    public void playAudio(String path) {
        getRouter().playAudio(path);
    }

    public void playVideo(String path) {
        getRouter().playVideo(path);
    }

    public void setAdapter(ContentAdapter currentAdapter) {
        Log.d(TAG, "Adapter changed: "+currentAdapter);
        mCurrentAdapter = currentAdapter;
    }

    public void showImage(String encryptedFilename) {
        getRouter().navigateToImageScreen(encryptedFilename);
    }

    public void switchSelectionMode(boolean start) {
        getRouter().switchSelectionMode(start);
    }
}
