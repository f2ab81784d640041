/*
 * Builds the list of actions offered for a device in a fixed order: audio recording first and a
 * beep last. Photo and video come between them only when at least one camera is found, and a
 * flashlight action follows them only if a flashlight is also reported. The no-argument form uses
 * -1 as the device id.
 */
package com.renravo.action;

import com.renravo.action.data.Action;
import com.renravo.action.data.AudioRecordAction;
import com.renravo.action.data.BeepAction;
import com.renravo.action.data.FlashlightAction;
import com.renravo.action.data.MakePhotoAction;
import com.renravo.action.data.VideoRecordAction;
import com.renravo.utils.UtilsCamera;

import java.util.ArrayList;
import java.util.List;

class ActionHelper {

    static List<Action> createActions() {
        return createActions(-1);
    }

    static List<Action> createActions(int deviceId) {
        List<Action> actions = new ArrayList<>();
        actions.add(new AudioRecordAction(deviceId, null));
        if (UtilsCamera.getNumberOfCameras() > 0) {
            actions.add(new MakePhotoAction(deviceId, null));
            actions.add(new VideoRecordAction(deviceId, null));
        }
        if (UtilsCamera.getNumberOfCameras() > 0 && UtilsCamera.hasFlashlight()) {
            actions.add(new FlashlightAction(deviceId, null));
        }
        actions.add(new BeepAction(deviceId, null));

        return actions;
    }

}
