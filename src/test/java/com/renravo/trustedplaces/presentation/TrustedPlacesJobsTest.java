package com.renravo.trustedplaces.presentation;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.core.ServiceMain;
import com.renravo.core.db.LocationHistoryDBFactory;
import com.renravo.core.db.LogDbFactory;
import com.renravo.core.db.ProfileCriterionDBFactory;
import com.renravo.core.device.Device;
import com.renravo.core.device.DeviceObserver;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.standin.TagStandIn;
import com.renravo.touchguard.domain.ModernTouchGuard;
import com.renravo.trustedplaces.data.LocationDotCriterion;
import com.renravo.trustedplaces.data.ProfileCriterion;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrustedPlacesJobsTest {

    private static final String MAC = "C0:00:00:00:00:01";
    private static final String MARKET = "1 Market Street, Springfield";
    private final Context app = RuntimeEnvironment.getApplication();
    private TagStandIn tag;
    private long fixTime = System.currentTimeMillis();

    /** Signed in with a key added earlier, on the main screen; the user lets the app use location. */
    private AppHost start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        tag = AppHost.addedTag("Hi Key", MAC);
        AppHost host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        return host;
    }

    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private TrustedPlacesDispatcher places() {
        return ReflectionHelpers.getField(ServiceMain.getInstance(), "trustedPlacesDispatcher");
    }

    /** A place at the market with a 100 m radius, added as the Places screen adds it. */
    private void marketPlace() {
        LocationDotCriterion place = new LocationDotCriterion();
        place.setName(MARKET);
        place.setDot(39.7990, -89.6440, 100);
        place.addProfile(ProfileCriterion.PROFILE.EMPTY);
        places().addTrustedPlace(place);
    }

    /** The phone's GPS gets a fix here, a few minutes after the last one. */
    private void fix(AppHost host, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(fixTime += 4 * 60 * 1000);
        location.setElapsedRealtimeNanos(fixTime * 1000000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        host.run(300);
    }

    private boolean guarding() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void placesAreAddedByAddressAndMapOrWifiListedDeletedAndKept() {
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"Home\"";
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).addNetwork(home);
        AppHost host = start();
        host.openDrawer().tap("Trusted places").waitFor(TrustedPlacesActivity.class, 1000);

        host.tap("Add a trusted place");
        SearchView search = (SearchView) dialogView(R.id.search_view);
        search.setQuery("market", false);
        host.runUntil(() -> search.getSuggestionsAdapter().getCount() == 1, 3000);
        ((AutoCompleteTextView) dialogView(R.id.search_src_text)).getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((SeekBar) dialogView(R.id.radius_seek)).setProgress(99);
        dialogView(R.id.map).performLongClick();
        host.tap("Add this place");

        shadowOf(host.current()).clickMenuItem(R.id.tool_bar_plus_icon);
        host.run(200).tap("Wi-Fi");
        dialogView(R.id.item_check_box).performClick();
        host.tap("Add the chosen networks");
        assertTrue(host.screen(), host.screen().endsWith("\"" + MARKET + "\" \"Radius 100 m\" \"\"Home\"\" \"WiFi\""));

        ((RecyclerView) host.current().findViewById(R.id.trusted_place_activity_recycler)).getChildAt(1)
                .findViewById(R.id.settings).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        host.run(200);
        assertTrue(host.screen(), host.screen().endsWith("\"" + MARKET + "\" \"Radius 100 m\""));

        List<ProfileCriterion> kept = ProfileCriterionDBFactory.getList();
        assertEquals(1, kept.size());
        LocationDotCriterion place = (LocationDotCriterion) kept.get(0);
        assertEquals(MARKET, place.getName());
        assertEquals(100, place.getRadius());
        assertEquals(39.7990, place.getLatitude(), 1e-6);
        assertEquals(-89.6440, place.getLongitude(), 1e-6);
    }

    @Test
    public void enteringAndLeavingAPlaceShowsOnTheMainScreenIsLoggedAndPausesTheTouchGuardThere() {
        AppHost host = start();
        marketPlace();
        places().addProfileToUse(ProfileCriterion.PROFILE.TOUCH_GUARD);
        ((ModernTouchGuard) ReflectionHelpers.getField(ServiceMain.getInstance(), "touchGuard")).enable();
        assertTrue(guarding());

        fix(host, 39.7995, -89.6441);
        assertTrue(host.screen(), host.screen().contains("\"You are in the trusted place " + MARKET + "\""));
        assertFalse(guarding());
        fix(host, 39.8100, -89.6440);
        assertFalse(host.screen(), host.screen().contains("You are in"));
        assertTrue(guarding());
        assertEquals("Leaved from trusted place", LogDbFactory.getList(2, 0).get(0).getMessage());
        assertEquals("Place changed to " + MARKET, LogDbFactory.getList(2, 0).get(1).getMessage());
    }

    @Test
    public void whileTheKeyIsPairedEachFixBecomesItsLocationAndTheLastIsKeptWhenItGoes() {
        AppHost host = start();
        Device device = DeviceObserver.getInstance().getDeviceByAddress(MAC);
        host.runUntil(() -> tag.isConnected() && device.isLoggedIn(), 15000);
        marketPlace();
        fix(host, 39.7995, -89.6441);
        fix(host, 39.7700, -89.6800);
        assertEquals(39.7700, device.getLastLocation().getLocation().getLatitude(), 1e-6);

        tag.leaveRange();
        host.runUntil(() -> LocationHistoryDBFactory.getHistory(MAC) != null, 3000);
        fix(host, 39.4064, -88.7901);
        assertEquals(39.7700, device.getLastLocation().getLocation().getLatitude(), 1e-6);
        assertEquals(-89.6800, LocationHistoryDBFactory.getHistory(MAC).getLocation().getLongitude(), 1e-6);
    }
}
