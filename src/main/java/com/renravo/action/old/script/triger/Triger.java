/*
 * Contract for an if condition: its Lua expression, its row view, and a JSON form that
 * TrigerFactory reads back.
 */
package com.renravo.action.old.script.triger;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

public abstract class Triger {

    public abstract String getLua();

    public abstract View inflateView(ViewGroup parent, LayoutInflater inflater);

    public abstract JSONObject toJSON();
}
