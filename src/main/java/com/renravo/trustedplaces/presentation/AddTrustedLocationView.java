/*
 * Lets the user mark a place on a Google map with a circle sized by a seek bar, search addresses
 * with autocomplete, and add the marked place as a location criterion. Inflation creates the
 * MapView and requests the map asynchronously. onMapReady then enables long-press placement and
 * connects a location client, whose first fix recentres the camera once. Search text goes to the
 * presenter, and setSearchResults fills the suggestions. Detaching tears down the client and the
 * map; reattaching recreates the map.
 */
package com.renravo.trustedplaces.presentation;

import android.animation.LayoutTransition;
import android.app.SearchManager;
import android.content.Context;
import android.database.MatrixCursor;
import android.location.Location;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.data.OuterResourcesApi;
import com.renravo.databinding.ViewAddTrustedLocationBinding;
import com.renravo.trustedplaces.data.LocationDotCriterion;
import com.renravo.utils.CUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddTrustedLocationView extends RelativeLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        OnMapReadyCallback,
        TrustedPlacePresenter.SearchResultsCallback {

    @Inject
    TrustedPlacePresenter presenter;

    GoogleApiClient googleApiClient;
    LocationRequest locationRequest;

    LatLng currentLatLng;
    private EditText searchEditText;
    private Circle mLocationRadiusCircle;
    private GoogleMap mMap;
    private static final int THRESHOLD = 2;
    /**
     * Initial seek bar position; with the +1 offset used throughout, the first radius is 31
     * metres.
     */
    private static final int PROGRESS_BY_DEFAULT = 30;
    private ViewAddTrustedLocationBinding mViewBinding;
    /**
     * Both suggestion listeners index this list by suggestion position, so setSearchResults must
     * always replace it together with the cursor.
     */
    private List<GeoSearchResult> mGeoSearchResults = new ArrayList<>();
    private MatrixCursor cursor = null;
    /**
     * Set when detaching destroys the MapView, so that onAttachedToWindow knows to create the map
     * again.
     */
    private boolean mMapDestroyed;
    private static final String[] sAutocompleteColNames = new String[] {
            BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1
    };

    public AddTrustedLocationView(Context context) {
        this(context, null);
    }

    public AddTrustedLocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddTrustedLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp) getContext().getApplicationContext()).getComponent().inject(this);
    }

    /**
     * Keeps at most one circle on the map: if one already exists, clear() removes every overlay
     * before the new circle is drawn. Needs mMap, which is only set in onMapReady.
     */
    private void setCircle(LatLng latLng, int radiusInMeters){
        if(mLocationRadiusCircle != null)
            mMap.clear();
        CircleOptions circleOptions = new CircleOptions()
                .center(latLng)
                .radius(radiusInMeters);
        mLocationRadiusCircle = mMap.addCircle(circleOptions);
        mLocationRadiusCircle.setFillColor(getResources().getColor(R.color.colorPrimaryBlueLightTransparent));
        mLocationRadiusCircle.setStrokeColor(getResources().getColor(R.color.colorPrimaryBlueDark));
    }

    private void setupSearchView(){
        final InputMethodManager inputMethodManager = (InputMethodManager)getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reaches the SearchView's inner text field by its support library id, so its colours can
        // be set and a clicked suggestion can be written into it.
        searchEditText = (EditText) mViewBinding.searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.colorWhite));
        searchEditText.setHintTextColor(getResources().getColor(R.color.colorWhite));
        mViewBinding.searchView.setLayoutTransition(new LayoutTransition());
        mViewBinding.searchView.setSuggestionsAdapter(new SimpleCursorAdapter(getContext(),
                android.R.layout.simple_list_item_1,
                null,
                new String[]{
                    SearchManager.SUGGEST_COLUMN_TEXT_1
                },
                new int[]{android.R.id.text1},0));
        mViewBinding.searchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change, including each keystroke, starts a geocoder search through
                // the presenter.
                presenter.getGeoSearchResults(newText);
                return true;
            }
        });
        mViewBinding.searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Moves the camera to the highlighted result at zoom 17 and toggles the soft
                // keyboard, which hides it if it is showing.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        mGeoSearchResults.get(position).getAddress().getLatitude(),
                        mGeoSearchResults.get(position).getAddress().getLongitude()),
                        17));
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                return true;
            }


            @Override
            public boolean onSuggestionClick(int position) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                mGeoSearchResults.get(position).getAddress().getLatitude(),
                                mGeoSearchResults.get(position).getAddress().getLongitude()),
                        17));
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                // A click also writes the chosen address into the field; that text change reaches
                // onQueryTextChange and starts another search.
                searchEditText.setText(mGeoSearchResults.get(position).getAddressString());
                return true;
            }

        });
    }


    /**
     * connect() is called separately, in onMapReady.
     */
    protected synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupSearchView();
        // On the first attach, onFinishInflate has already created the map. Only after a detach is
        // the map recreated, which leads to a new onMapReady and a new client.
        if (mMapDestroyed) {
            mMapDestroyed = false;
            mViewBinding.map.onCreate(null);
            mViewBinding.map.getMapAsync(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Nothing is added until a circle is placed. The circle's centre and radius in metres
        // become the criterion, and getStringAddress for that centre supplies its name.
        if(mLocationRadiusCircle != null) {
            presenter.closeDialog();
            LocationDotCriterion locationDotCriterion = new LocationDotCriterion();
            locationDotCriterion.setDot(mLocationRadiusCircle.getCenter().latitude,
                                        mLocationRadiusCircle.getCenter().longitude,
                                        mLocationRadiusCircle.getRadius());
            locationDotCriterion.setName(OuterResourcesApi.getStringAddress(
                                            getContext(),
                                            mLocationRadiusCircle.getCenter().latitude,
                                            mLocationRadiusCircle.getCenter().longitude));
            presenter.dispatchAddClicked(locationDotCriterion);
        }
        // Location updates are stopped on every click, whether or not a place was added.
        if(googleApiClient != null)
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // All location work is gated on the permission check; without the permission no fix or
        // updates are requested.
        if (CUtils.checkLocationPermission(getContext())) {
            Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

            if (location != null) {
                // The last known fix can be null, in which case only the update request below can
                // set the position.
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }

            locationRequest = new LocationRequest();
            // Asks for updates every 2 s, at most every 1 s; onLocationChanged removes them after
            // the first one.
            locationRequest.setInterval(2000);
            locationRequest.setFastestInterval(1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onDetachedFromWindow() {
        if (CUtils.checkLocationPermission(getContext())){
            if(mMap != null)
                mMap.setMyLocationEnabled(false);
        }
        if (googleApiClient != null) {
            if (googleApiClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
        // Pause and then destroy, following the MapView lifecycle order; the flag lets the next
        // attach rebuild the map.
        mViewBinding.map.onPause();
        mViewBinding.map.onDestroy();
        mMapDestroyed = true;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(!isInEditMode()) {
            mViewBinding = ViewAddTrustedLocationBinding.bind(this);
            // The MapView must receive onCreate before getMapAsync; with no saved state, null is
            // passed.
            mViewBinding.map.onCreate(null);
            mViewBinding.map.getMapAsync(this);
            // The listener is set before setProgress so the label gets filled: moving from 0 to 30
            // fires onProgressChanged and shows 31.
            mViewBinding.radiusSeek.setOnSeekBarChangeListener(this);
            mViewBinding.radiusSeek.setProgress(PROGRESS_BY_DEFAULT);
            mViewBinding.addLocationButton.setOnClickListener(this);
            mViewBinding.pressOnMapCardView.setCardElevation(0);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only reached after onMapReady has built the client, so mMap is set here. The camera
        // centres once on the first fix, and then the updates are removed.
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 17));
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (CUtils.checkLocationPermission(getContext())) {
            mMap.setMyLocationEnabled(true);
            // A long press drops or replaces the circle at the pressed point and hides the hint
            // card.
            mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                @Override
                public void onMapLongClick(LatLng latLng) {
                    // The radius the label shows: progress + 1.
                    setCircle(latLng,mViewBinding.radiusSeek.getProgress() + 1);
                    mViewBinding.pressOnMapCardView.setVisibility(GONE);
                }
            });
        }
        // Resumes the MapView, then builds and connects a new location client, which continues in
        // onConnected.
        mViewBinding.map.onResume();

        buildGoogleApiClient();
        googleApiClient.connect();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0..max maps to a radius of 1..max+1 metres; for example, progress 30 gives 31
        // m. Before any circle exists, only the label changes.
        mViewBinding.seekPosition.setText(String.valueOf(progress + 1));
        if(mLocationRadiusCircle != null)
            mLocationRadiusCircle.setRadius(progress + 1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void setSearchResults(List<GeoSearchResult> geoSearchResults) {
        // Rows take the list index as _ID and are added in list order, so a suggestion's position
        // is also its index in mGeoSearchResults. An empty list clears the suggestions.
        mGeoSearchResults = geoSearchResults;
        cursor = new MatrixCursor(sAutocompleteColNames);
        for(int i = 0; i < geoSearchResults.size(); i++) {
            Object[] temp = new Object[] {i, mGeoSearchResults.get(i).getAddressString()};
            cursor.addRow(temp);
        }
        mViewBinding.searchView.getSuggestionsAdapter().changeCursor(cursor);
    }

}
