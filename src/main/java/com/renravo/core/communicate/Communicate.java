/*
 * Base for the channel classes: it holds the context and script callback given at construction and
 * an enabled flag, and subclasses override enable to act on that flag.
 */
package com.renravo.core.communicate;

import android.content.Context;

import com.renravo.core.processor.ScriptLogic;

class Communicate {

    boolean enabled = false;
    final Context context;
    final ScriptLogic.ActionCallback callback;


    Communicate( Context context, ScriptLogic.ActionCallback actionCallback) {
        this.context = context;
        this.callback = actionCallback;
    }

    int getChannelType() {
        return 1;
    }

    public void enable(boolean enable) {
        enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
