/*
 * Rebuilds script items from the JSON array that the items' toJSON methods produce, choosing each
 * item's class by comparing the stored id with class names. Action items get their Action from
 * ActionDBFactory, and if items get their condition from TrigerFactory.
 */
package com.renravo.action.old.script.item;

import android.content.Context;

import com.renravo.action.data.Action;
import com.renravo.action.old.script.triger.Triger;
import com.renravo.action.old.script.triger.TrigerFactory;
import com.renravo.core.db.ActionDBFactory;
import com.renravo.utils.ExceptionThrowableHandling;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScriptItemFactory {

    public static List<ScriptItem> restoreFromJSON(JSONArray scriptArrayJSON, Context context){
        List<ScriptItem> scriptItemList = new ArrayList<>();
        try {
            for (int i = 0; i < scriptArrayJSON.length(); i++) {
                // Any exception ends the loop; items restored before it stay in the returned list,
                // and the exception goes to the shared handler.
                scriptItemList.add(restoreScriptFromJSON((JSONObject)scriptArrayJSON.get(i), context));
            }
        } catch (Exception e){
            ExceptionThrowableHandling.exceptionHandling(e);
        }
        return scriptItemList;
    }
    
    private static ScriptItem restoreScriptFromJSON(JSONObject scriptItemJSON, Context context) throws JSONException {
        ScriptItem result = null;
        // An id matching none of the four classes leaves result null, and that null is added to
        // the list.
        String scriptItemId = scriptItemJSON.getString("id");
        // action
        if (scriptItemId.equals(ActionItem.class.getName())){
            int actionType = scriptItemJSON.getInt("action_type");
            JSONObject paramsJSON = scriptItemJSON.optJSONObject("params");
            // Passes -1 and null as the second and third arguments; params become a string again,
            // or null when the key is absent or not an object.
            Action action = ActionDBFactory.makeAction(actionType, -1, null,
                    (paramsJSON != null) ? paramsJSON.toString() : null);
            result = new ActionItem(context, action);
        }
        // if
        if (scriptItemId.equals(IFItem.class.getName())){

            Triger triger = TrigerFactory.restoreFromJSON(scriptItemJSON.getJSONObject("triger"));
            result = new IFItem(context, triger);
        }
        // else
        if (scriptItemId.equals(ElseItem.class.getName())){
            result = new ElseItem(context);
        }
        // endif
        if (scriptItemId.equals(EndIfItem.class.getName())){
            result = new EndIfItem(context);
        }

        return result;
    }
}
