package com.renravo.action.data;

import android.content.Context;

import com.renravo.R;
import com.renravo.utils.ExceptionThrowableHandling;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocks the running thread for a whole number of seconds. actionType is 11.
 */
public class ActionPause extends Action {

    public static final String PAUSE = "pause";
    public static final int DEFAULT = 1;
    /** Set by setParams in Action's constructor: an initialiser here would run after it. */
    private int pause;

    public ActionPause(int id, String params) {
        super(id, params);
        actionType = 11;
    }

    @Override
    public void run() {
        try {
            // Converts seconds to milliseconds: a pause of 3 gives sleep(3000). The int product
            // overflows above 2147483 seconds. A negative value or an interrupt is caught and
            // passed to the handler.
            Thread.sleep(getPause() * 1000);
        } catch (Exception ex) {
            ExceptionThrowableHandling.exceptionHandling(ex);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.core_action_pause);
    }

    @Override
    public String getDescription(Context context) {
        return String.format(context.getString(R.string.core_action_pause_description), getPause());
    }

    @Override
    public boolean hasUserParams() {
        return true;
    }

    public String getParams() throws JSONException {
        JSONObject json_data = new JSONObject();
        json_data.put(PAUSE, getPause());
        return json_data.toString();
    }

    @Override
    public void setParams(String params) {
        try {
            JSONObject jsonData = new JSONObject(params);
            setPause(jsonData.getInt(PAUSE));
        } catch (JSONException ex) {
            // A missing or non-integer "pause" value falls back to DEFAULT, one second.
            setPause(DEFAULT);
        }
    }

    public int getPause() {
        return pause;
    }

    public void setPause(int pause) {
        this.pause = pause;
    }

    @Override
    public String getWarningString(Context context) {
        return null;
    }
}
