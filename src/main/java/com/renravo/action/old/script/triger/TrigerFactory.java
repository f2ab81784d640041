/*
 * Rebuilds a Triger from JSON by matching its id against class names. Only ProfileTriger is known,
 * and any other id returns null. Missing profile or equals keys throw JSONException to the caller.
 */
package com.renravo.action.old.script.triger;

import org.json.JSONException;
import org.json.JSONObject;

public class TrigerFactory {

    public static Triger restoreFromJSON(JSONObject trigerJSON) throws JSONException {
        Triger result = null;
        String trigerId = trigerJSON.getString("id");

        // profile
        if (trigerId.equals(ProfileTriger.class.getName())){
            result = new ProfileTriger();

            ((ProfileTriger)result).setProfile(trigerJSON.getInt("profile"));
            ((ProfileTriger)result).setEquality(trigerJSON.getBoolean("equals"));
        }

        return result;
    }
}
