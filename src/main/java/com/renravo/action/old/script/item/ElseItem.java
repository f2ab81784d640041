/*
 * Marks the else branch of a script's if block. Its row is a fixed layout indented by the item's
 * nesting level. Its JSON carries only the Lua keyword else and the class name, which
 * ScriptItemFactory matches to rebuild an ElseItem.
 */
package com.renravo.action.old.script.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravo.R;
import com.renravo.utils.ExceptionThrowableHandling;

import org.json.JSONObject;

public class ElseItem extends ScriptItem {

    public ElseItem(Context context){
        super(context);
    }

    @Override
    public View getView(ViewGroup parent, LayoutInflater inflater){
        View v = inflater.inflate(R.layout.script_item_else, parent, false);
        addMargins(v);
        return v;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", getClass().getName());
            json.put("lua", " else ");
        } catch (Exception e){
            ExceptionThrowableHandling.exceptionHandling(e);
        }
        return json;
    }

}
