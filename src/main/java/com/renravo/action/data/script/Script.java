/*
 * Holds a named script whose body is a JSON array of objects, each carrying a Lua fragment under
 * the "lua" key. run joins those fragments into one source text and passes it to LuaBridge for
 * execution.
 */
package com.renravo.action.data.script;

import android.content.Context;

import com.renravo.utils.ExceptionThrowableHandling;

import org.json.JSONArray;
import org.json.JSONObject;

public class Script {
    public static final String LUA = "lua";

    private long id;
    private String name;
    private JSONArray scriptJson;

    /**
     * The int id is widened into the long field through setId.
     */
    public Script(int id, String name, JSONArray scriptJson) {
        setId(id);
        setName(name);
        setScriptJson(scriptJson);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public JSONArray getScriptJson() {
        return scriptJson;
    }

    public void run(Context context) {
        StringBuilder bob = new StringBuilder();
        for (int i = 0; i < scriptJson.length(); i ++) {
            try {
                // Each element adds its "lua" string and a newline. An element that is not a
                // JSONObject throws ClassCastException, which goes to the handler, and the loop
                // moves on to the next element.
                bob.append(((JSONObject)scriptJson.get(i)).optString(LUA)).append("\n");
            } catch (Exception e) {
                ExceptionThrowableHandling.exceptionHandling(e);
            }
        }
        // Runs even when some elements failed, using whatever fragments were collected.
        LuaBridge.getInstance(context).runLua(bob.toString());
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScriptJson(JSONArray scriptJson) {
        this.scriptJson = scriptJson;
    }


}
