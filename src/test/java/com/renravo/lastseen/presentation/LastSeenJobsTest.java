package com.renravo.lastseen.presentation;

import android.Manifest;
import android.location.Location;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.core.db.LocationHistoryDBFactory;
import com.renravo.core.device.LocationHistoryItem;
import com.renravo.devices.presentation.DevicesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LastSeenJobsTest {

    private static final String MAC = "C0:00:00:00:00:01";

    @Test
    public void aLostKeysCardShowsItsLastAddressAndMapAndTheMapScreenItsMarkerAndTime() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        Location market = new Location("gps");
        market.setLatitude(39.7990);
        market.setLongitude(-89.6440);
        long seen = System.currentTimeMillis() - 3600 * 1000;
        // where the key was when it went, as the app stored it on an earlier start
        LocationHistoryDBFactory.updateHistory(new LocationHistoryItem(market, seen, -60), MAC);
        AppHost.addedTag("Hi Key", MAC).leaveRange();
        AppHost host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        ImageView map = (ImageView) ((ViewGroup) host.current().findViewById(R.id.recyclerView)).getChildAt(0)
                .findViewById(R.id.last_seen_img);
        host.runUntil(() -> map.getDrawable() != null, 5000);
        assertTrue(host.screen(), host.screen().contains("\"Hi Key\" \"Lost\" \"Last seen\" \"1 Market Street, Springfield\""));

        map.performClick();
        LastSeenActivity lastSeen = host.run(200).waitFor(LastSeenActivity.class, 1000);
        assertTrue(host.screen(), host.screen().contains(
                "\"Last seen: " + new SimpleDateFormat("HH:mm:ss dd-MM-yyyy").format(new Date(seen)) + "\""));
        GoogleMap[] shown = new GoogleMap[1];
        ((MapView) lastSeen.findViewById(R.id.last_seen_map)).getMapAsync(googleMap -> shown[0] = googleMap);
        host.run(100);
        MarkerOptions marker = shown[0].getMarkers().get(0);
        assertEquals("Hi Key was last seen here", marker.getTitle());
        assertEquals(39.7990, marker.getPosition().latitude, 1e-6);
        assertEquals(-89.6440, shown[0].getCameraPosition().target.longitude, 1e-6);
    }
}
