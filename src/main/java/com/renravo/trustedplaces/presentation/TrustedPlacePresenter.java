/*
 * Connects the trusted-places screen to the data layer. It reads and removes criteria through the
 * dispatcher, runs geo searches through the interactor and sends the results to the attached
 * router. It also passes criteria picked in the add flow to a single registered listener. Callers
 * set the listener and the called-feature flag before the add flow runs, and both stay until
 * replaced. The class is scoped as a singleton, so every holder of the injected instance shares
 * this state.
 */
package com.renravo.trustedplaces.presentation;

import android.net.wifi.WifiConfiguration;

import com.renravo.trustedplaces.data.DeviceCriterion;
import com.renravo.trustedplaces.data.LocationDotCriterion;
import com.renravo.trustedplaces.data.ProfileCriterion;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;
import com.renravo.trustedplaces.data.WifiCriterion;
import com.renravo.trustedplaces.domain.GetGeoSearchResultsInteractor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViperPresenter;

@Singleton
public class TrustedPlacePresenter extends ViperPresenter<TrustedPlacesViewCallbacks, TrustedPlacesRouter> {

    public interface SearchResultsCallback {
        void setSearchResults(List<GeoSearchResult> results);
    }

    public interface OnAddTrustedPlaceClicked {
        void onAddClicked(ProfileCriterion criterion);
    }

    public interface ItemsListener {
        void onItemRemoved(ProfileCriterion item);

        void onListEmpty();

        void onListFilled();
    }

    private TrustedPlacesDispatcher mTrustedPlaceDispatcher;
    private GetGeoSearchResultsInteractor mGetGeoSearchResultsInteractor;

    @Inject
    public TrustedPlacePresenter(GetGeoSearchResultsInteractor mGetGeoSearchResultsInteractor,
                                 TrustedPlacesDispatcher trustedPlacesDispatcher) {

        this.mTrustedPlaceDispatcher = trustedPlacesDispatcher;
        this.mGetGeoSearchResultsInteractor = mGetGeoSearchResultsInteractor;
    }

    private boolean isFromTrustedPlaceActivity;
    private ProfileCriterion.PROFILE mCalledFeature;

    public void setAddTrustedPlaceListener(OnAddTrustedPlaceClicked listener) {
        this.mListener = listener;
    }

    /**
     * Holds only one listener: each set call replaces the previous one, and while it is null every
     * add path below does nothing.
     */
    private OnAddTrustedPlaceClicked mListener;

    public ProfileCriterion.PROFILE getCalledFeature() {
        return mCalledFeature;
    }

    public void setCalledFeature(boolean isFromTrustedPlaceActivity, ProfileCriterion.PROFILE calledFeature) {
        this.isFromTrustedPlaceActivity = isFromTrustedPlaceActivity;
        mCalledFeature = calledFeature;
    }

    public void getGeoSearchResults(String request) {
        // Results are not returned from this method; they reach the screen only through the
        // router, via searchResultCallback.
        mGetGeoSearchResultsInteractor.execute(results -> {
            getRouter().searchResultCallback(results);
        }, request);
    }

    public List<ProfileCriterion> getTrustedPlaces() {
        ArrayList<ProfileCriterion> trustedPlaces = new ArrayList<>();
        // Every criterion except DeviceCriterion counts as a place. The method builds a new list
        // on each call, so callers can change it without touching the dispatcher's items.
        for (ProfileCriterion item : mTrustedPlaceDispatcher.getTrustedItems()) {
            if (!(item instanceof DeviceCriterion)) {
                trustedPlaces.add(item);
            }
        }
        return trustedPlaces;
    }


    List<ProfileCriterion> getPlacesWithoutProfile(ProfileCriterion.PROFILE profile) {
        ArrayList<ProfileCriterion> trustedPlaces = new ArrayList<>();
        for (ProfileCriterion place : getTrustedPlaces()) {
            // Keeps places that lack the given profile. For example, a place whose profiles are
            // {EMPTY} is dropped when profile is EMPTY.
            if (!place.getProfiles().contains(profile)) {
                trustedPlaces.add(place);
            }
        }
        return trustedPlaces;
    }

    void showHintView() {
        getRouter().navigateToHintView();
    }

    void dispatchAddClicked(LocationDotCriterion criterion) {
        if (mListener != null)
            mListener.onAddClicked(criterion);
    }

    void removeTrustedPlace(ProfileCriterion criterion) {
        mTrustedPlaceDispatcher.removeTrustedItem(criterion);
    }

    void addWifiConfigurations(List<WifiConfiguration> awifiConfigs) {
        for (WifiConfiguration config : awifiConfigs) {
            // Each configuration is wrapped in a WifiCriterion tagged EMPTY and handed to the
            // listener one at a time. Nothing is stored here; a place is saved only if the
            // listener saves it.
            WifiCriterion criterion = new WifiCriterion(config, ProfileCriterion.PROFILE.EMPTY);
            if (mListener != null)
                mListener.onAddClicked(criterion);
        }
    }

    public void addExistedTrustedPlaces(List<ProfileCriterion> criterions) {
        for (ProfileCriterion criterion : criterions) {
            if (mListener != null)
                mListener.onAddClicked(criterion);
        }
    }

    public void addtrustedplace(ProfileCriterion criterion) {
        // The place is stored before the view is notified, so the view sees it already saved.
        mTrustedPlaceDispatcher.addTrustedPlace(criterion);
        getView().notifyTrustedPlaceAdded(criterion);
    }

    void showTrustedPlacesView() {
        getRouter().navigateToTrustedPlacesView();
    }

    public void closeDialog() {
        getRouter().closeDialog();
    }

    public boolean isFromTrustedPlaceActivity() {
        return isFromTrustedPlaceActivity;
    }
}
