/*
 * A condition that tests a profile number, optionally negated. The init flags record whether
 * profile and equality have been set, and they affect only the view: the sign and the device image
 * appear once they are set. The Lua expression and JSON always use the current values, which
 * default to profile 0 and equal.
 */
package com.renravo.action.old.script.triger;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravo.R;
import com.renravo.utils.ExceptionThrowableHandling;

import org.json.JSONObject;

public class ProfileTriger extends Triger {

    /**
     * Set true by the setters and never cleared; TrigerFactory calls both setters, so restored
     * triggers show both parts.
     */
    private boolean initEquality = false;
    private boolean initProfile = false;

    private boolean equality = true;

    private int profile = 0;

    @Override
    public View inflateView(ViewGroup parent, LayoutInflater inflater){
        View v = inflater.inflate(R.layout.script_triger_profiletriger, parent, false);
        // Shows = when equal, ≠ when not, and nothing until setEquality has been called.
        String equality = isInitEquality() ? (isEquality()? "=" : "\u2260") : "";
        ((TextView)v.findViewById(R.id.equality)).setText(equality);
        if(isInitProfile()) {
            ((ImageView)v.findViewById(R.id.profile_img)).setImageResource(R.drawable.ic_renravo_device);
        }
        else {v.findViewById(R.id.profile_img).setVisibility(View.GONE);}
        return v;
    }

    @Override
    public String getLua() {
        String result = "";
        // Example: profile 3 with equality false gives not luabridge:profile(3).
        result = (equality ? "" : "not ") + "luabridge:profile(" + profile + ")";
        return result;
    }

    public int getProfile() {
        return profile;
    }

    public boolean isEquality() {
        return equality;
    }

    public boolean isInitEquality() {
        return initEquality;
    }

    public boolean isInitProfile() {
        return initProfile;
    }

    public void setEquality(boolean equality) {
        this.initEquality = true;
        this.equality = equality;
    }

    public void setProfile(int profile) {
        this.initProfile = true;
        this.profile = profile;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", getClass().getName());
            // Stored under equals, the key TrigerFactory reads back.
            json.put("equals", equality);
            json.put("profile", profile);
        } catch (Exception e){
            ExceptionThrowableHandling.exceptionHandling(e);
        }
        return json;
    }
}
