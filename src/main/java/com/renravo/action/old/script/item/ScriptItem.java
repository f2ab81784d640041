/*
 * Base for the rows of a script list. Each subclass supplies its view and its JSON form. This
 * class holds the nesting level and position and turns the level into indentation.
 */
package com.renravo.action.old.script.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renravo.R;

import org.json.JSONObject;

public abstract class ScriptItem {

    protected Context context;
    private int nestingLevel; // 0 to n

    private int position;

    ScriptItem(Context context){
        this.context = context;
    }

    public abstract View getView(ViewGroup parent, LayoutInflater inflater);

    protected void addMargins(View view){
        LinearLayout margin = (LinearLayout)view.findViewById(R.id.margin);
        // Example: nesting level 2 adds two MarginView blocks, while level 0 or below adds none;
        // the row layout must contain a LinearLayout with id margin.
        for (int i = 0; i < nestingLevel; i++){
            margin.addView(new MarginView(context));
        }
    }

    public int getNestingLevel() {
        return nestingLevel;
    }

    public int getPosition() {
        return position;
    }

    public abstract JSONObject toJSON();

    public void setNestingLevel(int nestingLevel) {
        this.nestingLevel = nestingLevel;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
