package com.renravo.action.data;

import android.content.Context;

import com.renravo.R;
import com.renravo.core.RenravoNotificationManager;
import com.renravo.core.communicate.CallFactory;
import com.renravo.core.factories.LogData;
import com.renravo.utils.Utils;

/**
 * Ends the current call. It stores no params, and actionType is 7.
 */
public class EndCallAction extends Action {

    public EndCallAction(int id, String params) {
        super(id, params);
        actionType = 7;
    }

    @Override
    public void run() {
        // Without a CallFactory instance nothing happens and nothing is logged. The log entry is
        // written only after endCall returns.
        if (CallFactory.getInstance() != null) {
            CallFactory.getInstance().endCall();
            RenravoNotificationManager.saveToLog(System.currentTimeMillis(),
                    Utils.getString(R.string.core_action_end_incoming_call), null, LogData.SOURCE.ACTION_END_CALL);
        }

    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.core_action_name_end_call);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.core_action_end_incoming_call);
    }

    @Override
    public boolean hasUserParams() {
        return false;
    }

    @Override
    public String getParams() {
        return null;
    }

    @Override
    public void setParams(String params) {
    }

    @Override
    public String getWarningString(Context context) {
        return null;
    }
}
