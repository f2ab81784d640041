/*
 * Holds the state of the last caught theft record, its file path and date, and shows it in a
 * bottom-sheet dialog. The setters store the record and openThiefCaughtDialog shows the sheet.
 * discardCaughtRecord clears the record, deletes the file unless it is kept for the gallery, and
 * then closes the sheet. The dialog must therefore be opened before discarding.
 */
package com.renravo.thiefcaught.presentation;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.renravo.R;
import com.renravo.gallery.domain.DeleteItemsInteractor;
import com.rey.material.app.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.Router;
import viper.ViewCallbacks;
import viper.ViperPresenter;

@Singleton
public class ThiefCaughtPresenter extends ViperPresenter<ViewCallbacks, Router> {
    private DeleteItemsInteractor mDeleteItemsInteractor;

    private BottomSheetDialog mBottomSheetDialog;
    private String mLastCaughtDate;
    private String mLastCaughtPath;
    
    @Inject
    ThiefCaughtPresenter(DeleteItemsInteractor deleteItemsInteractor) {
        mDeleteItemsInteractor = deleteItemsInteractor;
        mLastCaughtPath = null;
    }

    /**
     * When saveToGallery is false and a path is stored, deletion of that one path is queued with a
     * callback that does nothing. The list is built before the fields are cleared, so the old path
     * is still the one deleted.
     */
    void discardCaughtRecord(boolean saveToGallery) {

        if (!saveToGallery) {
            if (mLastCaughtPath != null) {
                List<String> notSavePath = new ArrayList<>();
                notSavePath.add(mLastCaughtPath);

                mDeleteItemsInteractor.execute(o -> {
                }, notSavePath);
            }
        }

        mLastCaughtPath = null;
        mLastCaughtDate = null;
        mBottomSheetDialog.dismiss();
    }

    public String getCrimeSourcesPath() {
        return mLastCaughtPath;
    }

    public String getLastCaughtDate() {
        return mLastCaughtDate;
    }

    /**
     * Only the path decides this, so a date without a path counts as no crime.
     */
    public boolean isCrimeHappened() {
        return mLastCaughtPath != null;
    }

    public void openThiefCaughtDialog(Context context) {
        mBottomSheetDialog = new BottomSheetDialog(context, R.style.AppTheme_BottomSheetDialog);

        View sheetView = ((Activity) context).getLayoutInflater().inflate(R.layout.view_thief_caught, null);
        mBottomSheetDialog.setContentView(sheetView);

        mBottomSheetDialog.show();
    }

    public void setCrimeSourcesPath(String value) {
        mLastCaughtPath = value;
    }

    public void setLastCaughtDate(String value) {
        mLastCaughtDate = value;
    }

}
