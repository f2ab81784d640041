package com.renravo.action.data;

import android.content.Context;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.action.data.script.Script;
import com.renravo.core.db.ActionDBFactory;
import com.renravo.core.db.ScriptDb;
import com.renravo.utils.ExceptionThrowableHandling;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a stored Script; params hold only its id. actionType is 10.
 */
public class ScriptAction extends Action {

    private static final String SCRIPT_ID = "script_id";
    private Script script;

    public ScriptAction(int id, String params) {
        super(id, params);
        actionType = 10;
    }

    @Override
    public void run() {
        script.run(RenravoApp.getContext());
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.script);
    }

    @Override
    public String getDescription(Context context) {
        return getScript().getName();
    }

    @Override
    public boolean hasUserParams() {
        return false;
    }

    public String getParams() throws JSONException {
        JSONObject json_data = new JSONObject();
        json_data.put(SCRIPT_ID, script.getId());
        return json_data.toString();
    }

    @Override
    public void setParams(String params) {
        try {
            JSONObject JsonData = new JSONObject(params);

            // An id not found in ScriptDb removes this action from storage and leaves script null.
            // This happens during construction, before actionType is set.
            script = ScriptDb.getScriptById(JsonData.getInt(SCRIPT_ID));
            if (script == null) {
                ActionDBFactory.removeAction(this);
            }

        } catch (JSONException ex) {
            // Bad JSON is only reported, and script stays as it was.
            ExceptionThrowableHandling.exceptionHandling(ex);
        }
    }

    public Script getScript() {
        return script;
    }

	@Override
	public String getWarningString(Context context) {
		return null;
	}

    public void setScript(Script script) {
        this.script = script;
    }

    /**
     * Equal when both scripts have the same id. A null script or a non-ScriptAction argument gives
     * false.
     */
    @Override
    public boolean equals(Object o) {
        boolean result;
        try {
            result =  ((ScriptAction) o).getScript().getId()==this.script.getId();

        }catch(Exception e){
            result = false;
        }
        return  result;
    }
}
