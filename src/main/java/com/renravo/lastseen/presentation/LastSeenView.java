/*
 * Shows when and where a device was last seen, as a text line with its disconnect time and a map
 * marker at its last location, both read from the injected presenter. Construction injects the
 * presenter, and onFinishInflate binds the layout, starts the map view and fills the text. The
 * asynchronous onMapReady later places the marker and resumes the map. onDetachedFromWindow pauses
 * and destroys the map view, closing what onFinishInflate opened.
 */
package com.renravo.lastseen.presentation;

import android.content.Context;
import android.location.Location;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.databinding.ViewLastSeenBinding;
import com.renravo.utils.CUtils;

import javax.inject.Inject;

import viper.ViewCallbacks;

public class LastSeenView extends LinearLayout implements OnMapReadyCallback, ViewCallbacks
{
    @Inject
    LastSeenPresenter presenter;
    ViewLastSeenBinding binding;
    private GoogleMap mMap;

    public LastSeenView(Context context)
    {
        this(context, null);
    }

    public LastSeenView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LastSeenView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        // Injection runs in the constructor so that presenter is set before onFinishInflate reads
        // it. The application context must be a RenravoApp, or the cast throws.
        super(context, attrs, defStyleAttr);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    /**
     * Get date and time from milliseconds
     * by pattern "HH:mm:ss dd-MM-yyyy"
     */
    public String getDate(long milliSeconds)
    {
        Log.d("LAST_SEEN","LastSeenView getDate() milliSeconds = "+milliSeconds);
        // A zero time, which the presenter returns when no last location is known, yields an empty
        // string instead of a formatted epoch date.
        String ret = "";
        if (milliSeconds != 0){
            ret = (String) DateFormat.format("HH:mm:ss dd-MM-yyyy", milliSeconds);
        }
        return ret;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Disables the my-location layer, then pauses and destroys the map view; mMap is still
        // null if the map never became ready.
        if (mMap != null) {
            mMap.setMyLocationEnabled(false);
        }
        binding.lastSeenMap.onPause();
        binding.lastSeenMap.onDestroy();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        binding = ViewLastSeenBinding.bind(this);
        // The map view gets onCreate before getMapAsync; null means no saved state is restored.
        binding.lastSeenMap.onCreate(null);
        binding.lastSeenMap.getMapAsync(this);

        // The presenter needs setCurrentMacAddress beforehand, since the time is looked up for the
        // stored address.
        String date = getDate(presenter.getDeviceDisconnectedTime());
        binding.lastSeenTipTxt.setText(String.format(getResources().getString(R.string.last_seen_tip_text),  date));
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {

        mMap = googleMap;
        // Without location permission both the my-location layer and the marker are skipped, but
        // the map is still resumed below.
        if(CUtils.checkLocationPermission(getContext())) {

            mMap.setMyLocationEnabled(true);
            Location loc = presenter.getLastDeviceLocation();
            if(loc != null) {
                String markerTitle = String.format(getResources().getString(R.string.last_seen_map_marker), presenter.getDeviceName());
                mMap.addMarker(new MarkerOptions().position(new LatLng(loc.getLatitude(), loc.getLongitude())).title(markerTitle));

                // The camera is animated to the same point as the marker, at zoom level 17.
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(loc.getLatitude(), loc.getLongitude())).zoom(17).build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
        binding.lastSeenMap.onResume();
    }
}
