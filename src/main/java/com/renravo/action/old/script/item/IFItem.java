/*
 * Opens a conditional block in a script, with a Triger as the condition. The trigger's own view is
 * placed inside this row, and its Lua expression is wrapped as if ... then. The JSON keeps the
 * trigger's own JSON under triger, so ScriptItemFactory can rebuild it through TrigerFactory.
 */
package com.renravo.action.old.script.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renravo.R;
import com.renravo.action.old.script.triger.Triger;
import com.renravo.utils.ExceptionThrowableHandling;

import org.json.JSONObject;

public class IFItem extends ScriptItem {

    private Triger triger;

    public IFItem(Context context, Triger triger){
        super(context);
        this.triger = triger;
    }

    @Override
    public View getView(ViewGroup parent, LayoutInflater inflater){
        View v = inflater.inflate(R.layout.script_item_if, parent, false);
        LinearLayout trigerLayout = (LinearLayout)v.findViewById(R.id.triger_layout);
        // The trigger's view is added here explicitly because ProfileTriger, for one, inflates
        // against the parent without attaching to it.
        trigerLayout.addView(triger.inflateView(trigerLayout, inflater));
        addMargins(v);
        return v;
    }

    public void setTriger(Triger triger) {
        this.triger = triger;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", getClass().getName());
            json.put("triger", triger.toJSON());
            json.put("lua", "if  " + triger.getLua() + " then ");
        } catch (Exception e){
            ExceptionThrowableHandling.exceptionHandling(e);
        }
        return json;
    }

}
