/*
 * Wraps an Action as one step of a script list. It renders a row with the action's name and
 * description, and hides the edit button when the action has no user parameters. It serializes
 * itself to JSON with its class name, action type, parameters and a Lua call line.
 * ScriptItemFactory reads the id, action_type and params keys back to rebuild the item, so the key
 * names in both places must match.
 */
package com.renravo.action.old.script.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renravo.R;
import com.renravo.action.data.Action;
import com.renravo.utils.ExceptionThrowableHandling;

import org.json.JSONObject;

public class ActionItem extends ScriptItem {

    /**
     * Can be replaced through setAction; every view and JSON call reads it through getAction, so
     * it must be non-null before either is used.
     */
    private Action action;

    public ActionItem(Context context, Action action){
        super(context);
        setAction(action);
    }

    public Action getAction() {
        return action;
    }

    /**
     * Escapes backslashes and double quotes, so the params can sit inside the quoted Lua string argument;
     * null gives an empty string.
     */
    private String escapeCharacter(String s){
        String res = "";
        if (s == null) return res;
        res = s.replace("\\","\\\\").replace("\"","\\\"");
        return res;
    }

    @Override
    public View getView(ViewGroup parent, LayoutInflater inflater){
        View v = inflater.inflate(R.layout.script_item_action, parent, false);
        ((TextView) v.findViewById(R.id.name)).setText(getAction().getName(v.getContext()));
        TextView descriptionTextView =((TextView) v.findViewById(R.id.description));

        final View editButton = v.findViewById(R.id.edit_action);
        if (!getAction().hasUserParams()){
            editButton.setVisibility(View.GONE);
        }

        descriptionTextView.setText(getAction().getDescription(v.getContext()));
        addMargins(v);
        return v;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            // The class name is the tag the factory compares against to pick the item type, so
            // renaming or moving this class stops saved scripts from restoring as action items.
            json.put("id", getClass().getName());
            json.put("action_type", getAction().getActionType());
            if (getAction().getParams() != null) {
                json.put("params", new JSONObject(getAction().getParams()));
            }
            // Example: type 5 with params {"a":"b"} gives luabridge:runAction(5,"{\"a\":\"b\"}"),
            // and null params give an empty quoted string.
            json.put("lua", " luabridge:runAction("+ getAction().getActionType() + ",\"" + escapeCharacter(getAction().getParams()) + "\") ");
        } catch (Exception e){
            ExceptionThrowableHandling.exceptionHandling(e);
        }
        return json;
    }
}
