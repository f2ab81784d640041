/*
 * Base type for the conditions that define a trusted place, each linked to one or more security
 * profiles. Subclasses decide through isCheck whether their condition holds now. They also extend
 * serialize, adding their own keys to the "class", "profile" and "name" entries written here. The
 * profile list is created lazily by the add methods, which skip profiles already present.
 */
package com.renravo.trustedplaces.data;

import com.renravo.R;
import com.renravo.sdk.HUtils;
import com.renravo.utils.ExceptionThrowableHandling;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ProfileCriterion implements Serializable {
    /**
     * Each profile has a numeric id, which is what JSON stores, and a display string. The three
     * non-empty strings are read from resources when the enum is first loaded.
     */
    public enum PROFILE {
        EMPTY(0, "empty"),
        SMART_LOCK(1, HUtils.getResourceString(R.string.smart_lock_profile)),
        TOUCH_GUARD(2, HUtils.getResourceString(R.string.touch_guard_profile)),
        THEFT_ALARM(3, HUtils.getResourceString(R.string.theft_alarm_profile));

        private int id;
        private String stringRepresent;

        PROFILE(int id, String stringRepresent) {
            this.id = id;
            this.stringRepresent = stringRepresent;
        }

        public int getId() {
            return id;
        }

        public String getStringRepresent() {
            return stringRepresent;
        }

        /**
         * Maps a stored id back to its constant. Any id outside 0 to 3, such as 7 or -1, falls
         * through the switch and yields EMPTY.
         */
        public static PROFILE getProfileById(int id) {
            PROFILE profile = EMPTY;
            switch (id) {
                case 0:
                    profile = EMPTY;
                    break;
                case 1:
                    profile = SMART_LOCK;
                    break;
                case 2:
                    profile = TOUCH_GUARD;
                    break;
                case 3:
                    profile = THEFT_ALARM;
                    break;
            }

            return profile;
        }
    }

    /**
     * Stays -1 until setId is called.
     */
    private int id = -1;

    private String name;

    private ArrayList<PROFILE> profiles;

    private int priority = 0;

    void addProfileById(int profile_id) {
        PROFILE profile = PROFILE.getProfileById(profile_id);
        addProfile(profile);
    }

    /**
     * Appends only profiles not already present, keeping the existing order.
     */
    void addProfiles(ArrayList<PROFILE> profileList) {
        if (profiles == null)
            profiles = new ArrayList<>();

        for (PROFILE profile : profileList)
            if (!profiles.contains(profile))
                profiles.add(profile);
    }

    public void addProfile(PROFILE profile) {
        if (profiles == null) {
            profiles = new ArrayList<>();
        }

        if (!profiles.contains(profile)) {
            profiles.add(profile);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two criteria count as equal when their ids match, or failing that when their names
        // match.
        if (obj != null) {
            if (((ProfileCriterion) obj).getId() == this.id)
                return true;
            if (name.equals(((ProfileCriterion) obj).getName()))
                return true;
        }
        return false;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public ArrayList<PROFILE> getProfiles() {
        // If no profile was ever added, this returns a fresh empty list, so anything added to it
        // is not kept.
        return profiles != null ? profiles : new ArrayList<PROFILE>();
    }

    /**
     * Receives the dispatcher so a subclass can read shared state such as the current location.
     */
    public abstract boolean isCheck(TrustedPlacesDispatcher adapter);

    /**
     * ArrayList.remove drops only the first match, which is enough because the add methods keep at
     * most one of each profile.
     */
    public void removeProfile(PROFILE profile) {
        if (profiles != null) {
            profiles.remove(profile);
        }
    }

    public JSONObject serialize() {
        JSONObject obj = new JSONObject();

        try {
            // CriterionFactory compares this runtime class name to choose the subclass when
            // reading the JSON back.
            obj.put("class", this.getClass().getName());
            JSONArray array = new JSONArray();
            // Profiles are stored as ids rather than display strings, so the saved form does not
            // depend on resource text.
            for (PROFILE profile : profiles)
                array.put(profile.getId());
            obj.put("profile", array);
            obj.put("name", name);

        } catch (Exception e) {
            ExceptionThrowableHandling.exceptionHandling(e);
            obj = null;
        }

        return obj;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Replaces the list by reference, without the duplicate check that the add methods make.
     */
    public void setProfiles(ArrayList<PROFILE> profilesList) {
        this.profiles = profilesList;
    }
}
