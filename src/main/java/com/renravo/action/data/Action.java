package com.renravo.action.data;

import android.content.Context;

import org.json.JSONException;

/**
 * Base for all configurable actions. run() performs the action, and actionType tells the
 * subclasses apart.
 */
public abstract class Action implements Runnable {

    protected int id = -1;
    /** For recognize type: photo, video.. */
    protected int actionType;
    protected String event;
    protected ActionCallback actionCallback;

    public Action(int id, String params) {
        this.id = id;
        // setParams runs inside this constructor, before subclass field initializers and
        // constructor bodies. A null params string skips it and leaves the subclass defaults.
        if (params != null) {
            setParams(params);
        }
        actionCallback = null;
    }

    public int getId() {
        return id;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * @return json string that contains all necessary parameters
     * @throws JSONException
     */
    public abstract String getParams() throws JSONException ;

    /**
     * Loads parameters from a json string
     */
    public abstract void setParams(String params);

    public abstract String getName(Context context);

    /**
     * @return additional information
     */
    public abstract String getDescription(Context context);

    public void setEvent(String event) {
        this.event = event;
    }


    public String getEvent() {
        return event;
    }

    public abstract boolean hasUserParams();

    public abstract String getWarningString(Context context);

    /**
     * Equality compares only actionType, so two actions of one kind are equal whatever their id or
     * params. A null or non-Action argument throws inside the try and yields false.
     */
    @Override
    public boolean equals(Object o) {
        boolean result;
        try {
            result = ((Action)o).getActionType()==actionType;
        }catch(Exception e){
            result = false;
        }
        return  result;
    }

    public interface ActionCallback {

        void onActionCompleted();

        void onActionStarted();

        void onActionStopped(String msg);
    }
}
