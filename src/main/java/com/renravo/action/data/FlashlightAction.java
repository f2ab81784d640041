package com.renravo.action.data;

import android.content.Context;
import android.hardware.Camera;

import com.renravo.R;
import com.renravo.core.media.MediaHelper;
import com.renravo.utils.ExceptionThrowableHandling;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Turns on the camera light and waits up to one second for it. It stores no params, and actionType
 * is 9.
 */
public class FlashlightAction extends Action {

    private Object sync = new Object();

    public FlashlightAction(int id, String params) {
        super(id, params);
        actionType = 9;
    }

    @Override
    public void run() {
        try {

            int nc = getNumberOfCameras();
            // Devices that report no camera skip the light entirely.
            if (nc > 0) {
                HashMap<Integer, String> camParam = new HashMap<>();
                // The single entry makeLight receives is camera 0 with an empty string.
                camParam.put(0, "");
                MediaHelper.getInstance().makeLight(camParam, new ActionCallback() {

                            @Override
                            public void onActionStopped(String msg) {
                            }

                            @Override
                            public void onActionStarted() {
                            }

                            @Override
                            public void onActionCompleted() {
                                // Wakes run() early once makeLight reports completion.
                                synchronized (sync) {
                                    sync.notify();
                                }
                            }
                        }
                );
                // wait(1000) bounds run() to about one second even if the callback never fires. A
                // notify sent before this block is entered is not remembered, so run() then waits
                // the full second.
                synchronized (sync) {
                    //max wait
                    sync.wait(1000L);
                }
            }
        } catch (Exception ex){
            ExceptionThrowableHandling.exceptionHandling(ex);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.core_action_flashlight);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.core_action_flashlight_description);
    }

    @Override
    public boolean hasUserParams() {
        return false;
    }

    @Override
    public String getParams(){
        return (new JSONObject()).toString();
    }

    @Override
    public void setParams(String params) {
    }

    private int getNumberOfCameras(){
        return Camera.getNumberOfCameras();
    }

    @Override
    public String getWarningString(Context context) {
        return null;
    }
}
