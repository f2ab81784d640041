package com.renravo.action.data;

import android.content.Context;

/**
 * Placeholder built from string resource ids. It does nothing when run, has no params, and leaves
 * actionType at 0.
 */
public class DefaultAction extends Action {

    private int mActionName;
    private int mEventString;

    public DefaultAction(int id, int resNameAction, int resEvent) {
        super(id, null);
        mActionName = resNameAction;
        mEventString = resEvent;
    }

    @Override
    public String getName(Context context) {
        return context.getString(mActionName);
    }

    /**
     * Overload that takes a Context. The inherited getEvent() still returns the plain event field.
     */
    public String getEvent(Context context) {
        return context.getString(mEventString);
    }

    @Override
    public String getDescription(Context context) {
        return null;
    }

    @Override
    public boolean hasUserParams() {
        return false;
    }

    @Override
    public String getParams(){
        return null;
    }

    @Override
    public void setParams(String params) {
    }

    @Override
    public void run() {
    }

    @Override
    public String getWarningString(Context context) {
        return null;
    }
}
