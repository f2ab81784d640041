/*
 * Rebuilds ProfileCriterion objects from the JSON that their serialize methods produce. The
 * "class" key, written by ProfileCriterion.serialize as the runtime class name, picks which
 * subclass to create. deserializeLocationCriterion then fills in the shared name and profiles, and
 * each branch reads its subclass's own keys. Any exception while reading yields null.
 */
package com.renravo.trustedplaces.data;

import com.renravo.utils.ExceptionThrowableHandling;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CriterionFactory {

    /**
     * Reads the name and the "profile" array of ids. Each id goes through addProfileById, so
     * unknown ids become EMPTY and duplicates are dropped. A JSONException here is only printed,
     * so the caller carries on with a partly filled criterion.
     */
    private static void deserializeLocationCriterion(ProfileCriterion profileCriterion, JSONObject jsonObject) {
        try {
            profileCriterion.setName(jsonObject.getString("name"));

            JSONArray array = jsonObject.getJSONArray("profile");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    profileCriterion.addProfileById((int) array.get(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ProfileCriterion deserialize(JSONObject jsonObject) {
        ProfileCriterion profileCriterion = null;

        try {
            // A class name that matches no branch leaves the result null without raising an error.
            if (jsonObject.get("class").equals(DeviceCriterion.class.getName())) {
                profileCriterion = new DeviceCriterion();
                // After the common fields, proximity is turned back into a boolean: only 40
                // (HIGH_SENSITIVE) restores high sensitivity, while 10 or any other number gives
                // low.
                deserializeLocationCriterion(profileCriterion, jsonObject);
                ((DeviceCriterion) profileCriterion).setMacAddress(jsonObject.getString("mac"));
                ((DeviceCriterion) profileCriterion).setSensitiveLevel(jsonObject.getInt("proximity") == DeviceCriterion.HIGH_SENSITIVE);
            } else if (jsonObject.get("class").equals(LocationDotCriterion.class.getName())) {
                profileCriterion = new LocationDotCriterion();
                deserializeLocationCriterion(profileCriterion, jsonObject);
                // Latitude, longitude and radius sit under a nested "location" object, matching
                // LocationDotCriterion.serialize.
                JSONObject location = jsonObject.getJSONObject("location");
                ((LocationDotCriterion) profileCriterion).setDot(location.getDouble("latitude"), location.getDouble("longitude"), location.getDouble("radius"));
            } else if (jsonObject.get("class").equals(WifiCriterion.class.getName())) {
                profileCriterion = new WifiCriterion();
                deserializeLocationCriterion(profileCriterion, jsonObject);
                ((WifiCriterion) profileCriterion).setSsid(jsonObject.getString("sid"));
            }

        } catch (Exception e) {

            ExceptionThrowableHandling.exceptionHandling(e);
            // The criterion was already constructed before reading began, so this discards one
            // that failed partway.
            profileCriterion = null;
        }
        return profileCriterion;
    }
}
