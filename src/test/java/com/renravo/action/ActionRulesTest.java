package com.renravo.action;

import android.app.Application;

import com.renravo.action.data.Action;
import com.renravo.action.data.ActionPause;
import com.renravo.action.data.BeepAction;
import com.renravo.action.data.FlashlightAction;
import com.renravo.action.data.MakePhotoAction;
import com.renravo.action.data.script.Script;
import com.renravo.action.old.script.item.ActionItem;
import com.renravo.action.old.script.item.ElseItem;
import com.renravo.action.old.script.item.EndIfItem;
import com.renravo.action.old.script.item.IFItem;
import com.renravo.action.old.script.item.ScriptItem;
import com.renravo.action.old.script.item.ScriptItemFactory;
import com.renravo.action.old.script.triger.ProfileTriger;
import com.renravo.core.db.ActionDBFactory;
import com.renravo.core.db.ScriptDb;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActionRulesTest {

    private static final String MAC = "C0:00:00:00:00:01";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aButtonEventFindsTheActionOfThatDeviceAndEventOnly() throws Exception {
        ActionDBFactory.insert(MAC, new BeepAction(-1, null), "BUTTON_TRIPLE_PRESSED");
        ActionDBFactory.insert(MAC, new FlashlightAction(-1, null), "BUTTON_QUAD_PRESSED");
        ActionDBFactory.insert("C0:00:00:00:00:02", new MakePhotoAction(-1, null), "BUTTON_TRIPLE_PRESSED");

        Action action = ActionDBFactory.getAction(MAC, "BUTTON_TRIPLE_PRESSED");
        assertTrue(action instanceof BeepAction);
        assertEquals("BUTTON_TRIPLE_PRESSED", action.getEvent());
        assertTrue(ActionDBFactory.getAction("C0:00:00:00:00:02", "BUTTON_TRIPLE_PRESSED") instanceof MakePhotoAction);
        assertNull(ActionDBFactory.getAction(MAC, "BUTTON_PRESSED"));
        assertNull(ActionDBFactory.getAction("", "BUTTON_TRIPLE_PRESSED"));
    }

    @Test
    public void everyStoredTypeComesBackWithItsParams() throws Exception {
        long scriptId = ScriptDb.insert(new Script(-1, "Empty", new JSONArray()));
        Object[][] stored = {{1, "{}"}, {2, "{\"recordDuration\":5000,\"maxFileSize\":100,\"cameraId\":1}"},
                {3, "{\"cameraId\":1}"}, {4, "{\"indexSimCard\":1,\"recipient\":\"+15550100\",\"message\":\"Hi\"}"},
                {6, "{\"indexSimCard\":1,\"recipient\":\"+15550100\"}"}, {7, null},
                {8, "{\"indexSimCard\":0,\"recipient\":\"+15550100\",\"messagePattern\":\"At\"}"}, {9, "{}"},
                {10, "{\"script_id\":" + scriptId + "}"}, {11, "{\"pause\":3}"}, {12, "{\"beep\":\"content://media/beep\"}"}};
        for (Object[] row : stored) {
            String params = (String) row[1];
            Action action = ActionDBFactory.makeAction((Integer) row[0], -1, null, params);
            long id = ActionDBFactory.insert(MAC, action, "BUTTON_OCTA_PRESSED");

            Action back = ActionDBFactory.getAction(id);
            assertEquals(row[0], back.getActionType());
            assertEquals(params == null ? null : new JSONObject(params).toString(), back.getParams());
        }
    }

    @Test
    public void aScriptIsBuiltFromItsElementsAndRestoredFromItsStoredForm() throws Exception {
        ProfileTriger notAtTheftAlarmPlace = new ProfileTriger();
        notAtTheftAlarmPlace.setProfile(3);
        notAtTheftAlarmPlace.setEquality(false);
        JSONArray json = new JSONArray();
        for (ScriptItem item : new ScriptItem[] {new IFItem(app, notAtTheftAlarmPlace),
                new ActionItem(app, new ActionPause(-1, "{\"pause\":2}")), new ElseItem(app), new EndIfItem(app)}) {
            json.put(item.toJSON());
        }

        StringBuilder lua = new StringBuilder();
        for (ScriptItem item : ScriptItemFactory.restoreFromJSON(new JSONArray(json.toString()), app)) {
            lua.append(item.toJSON().getString(Script.LUA));
        }
        assertEquals("if  not luabridge:profile(3) then  luabridge:runAction(11,\"{\\\"pause\\\":2}\")  else  end ",
                lua.toString());
    }
}
