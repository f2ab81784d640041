/*
 * Screen that lists trusted places and implements the router the presenter drives. onCreate
 * injects the presenter, fills the base layout, and shows the list or the hint depending on
 * whether any places exist. The plus and action buttons open a bottom-sheet dialog that registers
 * a listener; it tags each chosen criterion EMPTY and saves it through the presenter. The router
 * is attached in onStart and dropped in onStop, so presenter callbacks reach this screen only
 * while it is started.
 */
package com.renravo.trustedplaces.presentation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.renravo.BaseActivityPlusButton;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.trustedplaces.data.ProfileCriterion;
import com.renravo.utils.CUtils;
import com.rey.material.app.BottomSheetDialog;

import java.util.List;

import javax.inject.Inject;

public class TrustedPlacesActivity extends BaseActivityPlusButton implements TrustedPlacesRouter {
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1234;
    private AddTrustedPlaceView addTrustedPlaceView;

    public static void start(Context context) {
        Intent starter = new Intent(context, TrustedPlacesActivity.class);
        context.startActivity(starter);
    }

    @Inject
    TrustedPlacePresenter trustedPlacePresenter;
    private BottomSheetDialog mBottomSheetDialog;

    public void checkPermissionForLayout() {
        // The runtime overlay check exists only from API 23 on, which is why the check is SDK_INT
        // > 22.
        if (Build.VERSION.SDK_INT > 22) {
            if (!Settings.canDrawOverlays(this)) {
                // Opens the system overlay-permission page for this app's own package.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
            }
        }
    }

    @Override
    public void closeDialog() {
        // Precondition: openAddTrustedPlaceDialog has already run, because mBottomSheetDialog is
        // assigned only there.
        mBottomSheetDialog.dismiss();
    }

    @Override
    protected void onPlusIconClicked() {
        // Only the plus icon path checks the overlay permission; the action button path skips it.
        checkPermissionForLayout();
        CUtils.checkLocation(this);
        openAddTrustedPlaceDialog();
    }

    @Override
    protected void onActionButtonClicked() {
        CUtils.checkLocation(this);
        openAddTrustedPlaceDialog();
    }

    @Override
    public void navigateToHintView() {
        showRelativeLayout();
    }

    @Override
    public void navigateToTrustedPlacesView() {
        showFrameLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RenravoApp) getApplicationContext())
                .getComponent()
                .inject(this);
        setToolbarTitle(getString(R.string.trusted_places_title));
        setHeaderImage(R.drawable.ic_trusted_places);
        setUppercaseHint(getString(R.string.trusted_places_title));
        setHint(getString(R.string.trusted_places_activity_hint));
        setButtonText(R.string.add_trusted_place_title);
        showCustomView(View.inflate(this, R.layout.view_trusted_places, null));
        // The starting view depends on the presenter's filtered list, so a screen holding only
        // device criteria shows the hint.
        if (!trustedPlacePresenter.getTrustedPlaces().isEmpty())
            navigateToTrustedPlacesView();
        else
            navigateToHintView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (trustedPlacePresenter != null)
            trustedPlacePresenter.takeRouter(this);
    }


    @Override
    protected void onStop() {
        if (trustedPlacePresenter != null)
            trustedPlacePresenter.dropRouter(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // dismissImmediately closes the sheet at once, so its window is not left attached to an
        // activity being destroyed.
        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing())
            mBottomSheetDialog.dismissImmediately();
        super.onDestroy();
    }

    public void openAddTrustedPlaceDialog() {
        // The presenter holds one listener, so the listener is set again each time the dialog
        // opens. Steps in order: switch to the list view, tag the criterion EMPTY, then save it,
        // which also notifies the view.
        trustedPlacePresenter.setAddTrustedPlaceListener(criterion -> {
            navigateToTrustedPlacesView();
            criterion.addProfile(ProfileCriterion.PROFILE.EMPTY);
            trustedPlacePresenter.addtrustedplace(criterion);
        });
        // true marks this add flow as started from this activity, with EMPTY as the feature.
        trustedPlacePresenter.setCalledFeature(true, ProfileCriterion.PROFILE.EMPTY);
        mBottomSheetDialog = new BottomSheetDialog(this, R.style.AppTheme_BottomSheetDialog);
        View bottomSheetView = getLayoutInflater().inflate(R.layout.view_add_trusted_place, null);
        addTrustedPlaceView = (AddTrustedPlaceView) bottomSheetView;
        mBottomSheetDialog.setContentView(bottomSheetView);
        // ADJUST_NOTHING keeps the sheet from resizing or moving when the keyboard opens.
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mBottomSheetDialog.show();
    }

    @Override
    public void searchResultCallback(List<GeoSearchResult> results) {
        // Requires the dialog to have been opened, since addTrustedPlaceView is set only there.
        // The cast throws if the found view does not implement SearchResultsCallback, and
        // findViewById gives null when the id is absent.
        TrustedPlacePresenter.SearchResultsCallback searchResultsCallback = (TrustedPlacePresenter.SearchResultsCallback) addTrustedPlaceView.findViewById(R.id.add_trusted_location_view);
        if (searchResultsCallback != null)
            searchResultsCallback.setSearchResults(results);
    }
}
