/*
 * Trusted place that holds while the device is connected to one Wi-Fi network, matched by SSID
 * against the dispatcher's cached connection.
 */
package com.renravo.trustedplaces.data;

import android.net.wifi.WifiConfiguration;

import com.renravo.utils.ExceptionThrowableHandling;

import org.json.JSONObject;

public class WifiCriterion extends ProfileCriterion
{
    private WifiConfiguration mTrustedNetwork;
    private String mSsid;

    WifiCriterion()
    {

    }
    public WifiCriterion(WifiConfiguration network, PROFILE profile)
    {
        super();
        mTrustedNetwork = network;
        // WifiConfiguration.SSID is normally stored in quotes, and the name is set from it
        // unchanged.
        mSsid = mTrustedNetwork.SSID;

        addProfile(profile);
        setName(mSsid);
    }

    void setSsid(String ssid)
    {
        mSsid = ssid;
    }

    @Override
    public boolean isCheck(TrustedPlacesDispatcher manager) {
        String wifiSsid = manager.getConnectedWifiSSID();
        // All quotes are removed before comparing with the dispatcher's unquoted SSID, so a stored
        // "\"Home\"" matches Home.
        return mSsid.replace("\"", "").equals(wifiSsid);
    }

    @Override
    public JSONObject serialize()
    {
        // Adds "sid" to the base object; on any failure the whole result becomes null rather than
        // a partial object.
        JSONObject jo = super.serialize();
        try
        {
            jo.put("sid", mSsid);
        }catch (Exception ex)
        {
            ExceptionThrowableHandling.exceptionHandling(ex);
            jo = null;
        }
        return jo;
    }

    public void setTrustedNetwork(WifiConfiguration network)
    {
        // Changes the SSID used for matching but not the name set by the constructor.
        mTrustedNetwork = network;
        mSsid = mTrustedNetwork.SSID;
    }
}
