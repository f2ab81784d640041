package com.renravo.action.data.script;

import android.content.Context;
import android.util.Log;

import com.renravo.RenravoApp;
import com.renravo.action.data.Action;
import com.renravo.core.db.ActionDBFactory;
import com.renravo.trustedplaces.data.ProfileCriterion;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;

import javax.inject.Inject;

/**
 * Runs the Lua that Script builds. The script sees this object as the global "luabridge" and
 * calls luabridge:runAction(type, "params json") and luabridge:profile(id).
 */
public class LuaBridge {
    private static final String TAG = "lua_bridge";
    private static LuaBridge sInstance;

    @Inject
    TrustedPlacesDispatcher trustedPlacesDispatcher;

    private LuaBridge(Context context) {
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    public static synchronized LuaBridge getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LuaBridge(context);
        }
        return sInstance;
    }

    /**
     * Runs the whole chunk on the calling thread; actions it starts run to their end in turn. A
     * script error stops the script and is logged.
     */
    public void runLua(String script) {
        Globals globals = JsePlatform.standardGlobals();
        globals.set("luabridge", CoerceJavaToLua.coerce(this));
        try {
            globals.load(script).call();
        } catch (LuaError e) {
            Log.e(TAG, "script failed: " + e.getMessage());
        }
    }

    /**
     * Builds the action of this ActionDBFactory type from its params and runs it.
     */
    public void runAction(int type, String params) {
        Action action = ActionDBFactory.makeAction(type, -1, null, params);
        action.run();
    }

    /**
     * True when the current trusted place carries the profile with this id.
     */
    public boolean profile(int profileId) {
        ProfileCriterion place = trustedPlacesDispatcher.getCurrentPlace();
        return place != null && place.getProfiles().contains(ProfileCriterion.PROFILE.getProfileById(profileId));
    }
}
