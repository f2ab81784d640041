/*
 * Supplies the actions stored for a device and can seed a default script action. createObservable
 * takes a MAC address string, reads the action map from ActionDBFactory and emits its values as
 * one list. addDefaultFindMyPhoneAction is static and does not use the injected state. It builds a
 * script from a beep item and a flashlight item, stores it through ScriptDb, wraps it in a
 * ScriptAction and binds that action to the device under the triple-press event.
 */
package com.renravo.action.domain;

import android.content.Context;

import com.renravo.action.data.Action;
import com.renravo.action.data.BeepAction;
import com.renravo.action.data.FlashlightAction;
import com.renravo.action.data.ScriptAction;
import com.renravo.action.data.script.Script;
import com.renravo.action.old.script.item.ActionItem;
import com.renravo.action.old.script.item.ScriptItem;
import com.renravo.core.db.ActionDBFactory;
import com.renravo.core.db.ScriptDb;
import com.renravo.core.device.Device;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.utils.ExceptionThrowableHandling;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

@Singleton
public class GetActionsInteractor extends Interactor<String, Collection<Action>> {
    private Context context;
    private static final String FIND_MY_PHONE_SCRIPT_NAME = "Find My Phone Script";
    private static final int DEFAULT_SCRIPT_ACTION_ID = 333;

    @Inject
    GetActionsInteractor(@IoThread Scheduler scheduler,
                         @UiThread Scheduler tScheduler,
                         Context context) {
        super(scheduler, tScheduler);
        this.context = context;
    }

    /**
     * Returns early when any stored script already has the default name, so repeated calls do not
     * insert a second script with that name.
     */
    public static void addDefaultFindMyPhoneAction(Context context, Device device) {
        List<Script> scripts = ScriptDb.getSciptList();
        for (Script s : scripts) {
           if ((s.getName().equals(FIND_MY_PHONE_SCRIPT_NAME))) {
               return;
           }
        }
        Script defaultScript = new Script(-1, "", new JSONArray());

        defaultScript.setName(FIND_MY_PHONE_SCRIPT_NAME);
        JSONArray json = new JSONArray();

        List<ScriptItem> scriptItems = new ArrayList<>();
        // Both items are inserted at index 0, so the flashlight item ends up first and the beep
        // item second in the JSON array.
        scriptItems.add(0, new ActionItem(context, new BeepAction(123, "")));
        scriptItems.add(0, new ActionItem(context, new FlashlightAction(124, "")));

        for (ScriptItem scriptItem : scriptItems) {
            json.put(scriptItem.toJSON());
        }
        defaultScript.setScriptJson(json);

        // The script was just built with -1 and nothing since has changed its id, so the insert
        // branch is the one taken, and the id ScriptDb returns replaces -1.
        if (defaultScript.getId() == -1) {
            defaultScript.setId(ScriptDb.insert(defaultScript));
        } else {
            ScriptDb.update(defaultScript);
        }

        ScriptAction action = new ScriptAction(DEFAULT_SCRIPT_ACTION_ID, null);
        // The script is read back by its new id, narrowed to int, so the action carries the stored
        // copy.
        action.setScript(ScriptDb.getScriptById((int)defaultScript.getId()));

        try {
            ActionDBFactory.insert(device.getMacAddress(), action, "BUTTON_TRIPLE_PRESSED");
        } catch (JSONException e) {
            ExceptionThrowableHandling.exceptionHandling(e);
        }
    }

    @Override
    public Observable<Collection<Action>> createObservable(String s) {
        List<Action> list = new ArrayList<>();

        // Only the map values are kept. The keys are dropped, and the list order follows the map's
        // iteration order.
        Map<?, Action> actionList = ActionDBFactory.getActionListByMacAddress(s);

        for (Map.Entry<?, Action> entry : actionList.entrySet()) {
            list.add(entry.getValue());
        }

        // The list is built eagerly when createObservable is called, not when the observable is
        // subscribed; just emits it once.
        return Observable.just(list);
    }
}
