package com.renravo.trustedplaces.data;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.renravo.AppHost;
import com.renravo.core.ServiceMain;
import com.renravo.core.device.Device;
import com.renravo.core.device.DeviceObserver;
import com.renravo.core.location.LocationHelper;
import com.renravo.standin.TagStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inside or outside a trusted place, as the service's dispatcher tells from location, Wi-Fi and key. */
@RunWith(RobolectricTestRunner.class)
public class TrustedPlacesRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private TrustedPlacesDispatcher places;

    @Before
    public void signedIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        places = ReflectionHelpers.getField(ServiceMain.getInstance(), "trustedPlacesDispatcher");
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fix metresNorth of the place's centre, as sure as accuracy metres. */
    private void fix(double metresNorth, float accuracy) {
        Location location = new Location("gps");
        location.setLatitude(39.7990 + metresNorth / 111195);
        location.setLongitude(-89.6440);
        location.setAccuracy(accuracy);
        send(new Intent(LocationHelper.ACTION_LOCATION_CHANGED).putExtra(LocationHelper.EXTRA_LOCATION, location));
    }

    private void wifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void aLocationIsInsideWithinTheRadiusWidenedByTheFixAccuracyAndLeftBeyondIt() {
        LocationDotCriterion market = new LocationDotCriterion();
        market.setName("Market");
        market.setDot(39.7990, -89.6440, 100);
        market.addProfile(ProfileCriterion.PROFILE.EMPTY);
        places.addTrustedPlace(market);

        fix(80, 5);
        assertEquals("Market", places.getCurrentPlace().getName());
        fix(150, 30);
        assertNull(places.getCurrentPlace());
        fix(150, 60);
        assertEquals("Market", places.getCurrentPlace().getName());
        send(new Intent("com.renravo.sdk.bluetooth.le.ACTION_RSSI_CHANGE_DEVICE"));
        assertEquals("Market", places.getCurrentPlace().getName());
    }

    @Test
    public void aWifiPlaceHoldsWhileItsNetworkIsConnected() {
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"Home\"";
        places.addTrustedPlace(new WifiCriterion(home, ProfileCriterion.PROFILE.EMPTY));

        wifi("Home");
        assertEquals("\"Home\"", places.getCurrentPlace().getName());
        wifi("Office");
        assertNull(places.getCurrentPlace());
        wifi("Home");
        send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        assertNull(places.getCurrentPlace());
    }

    @Test
    public void theKeyIsNearWhileItIsConnectedWithASignalAboveItsThreshold() {
        TagStandIn tag = AppHost.addedTag("Hi Key", "C0:00:00:00:00:01");
        AppHost host = AppHost.start();
        Device device = DeviceObserver.getInstance().getDeviceByAddress("C0:00:00:00:00:01");
        DeviceCriterion key = places.addTrustedDevice(new DeviceCriterion("Hi Key", "C0:00:00:00:00:01", true,
                ProfileCriterion.PROFILE.TOUCH_GUARD));
        host.runUntil(() -> places.getCurrentDevices().contains(key), 15000);
        assertTrue(device.getRssiCalculator().getApproximatedRssiPercent() > DeviceCriterion.HIGH_SENSITIVE);

        tag.leaveRange();
        host.runUntil(() -> !places.getCurrentDevices().contains(key), 3000);
    }
}
