package com.renravo.action.data;

import android.content.Context;

import com.renravo.R;
import com.renravo.core.ConstantsCore;
import com.renravo.core.UserAccountManager;
import com.renravo.core.media.MediaHelper;
import com.renravo.utils.CUtilsCamera;
import com.renravo.utils.CUtilsFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a photo with the camera chosen in params. actionType is 3.
 */
public class MakePhotoAction extends Action {
    private static final String KEY_PHOTO_CAMERA_ID = "cameraId";
    private int cameraId;
    public HashMap<Integer, String> camParam;

    public MakePhotoAction(int id, String params) {
        super(id, params);
        actionType = 3;
    }

    @Override
    public void run() {
        // Without an explicit camParam, one entry is built for cameraId with a generated "photo_"
        // file name in the photo directory.
        if (camParam == null) {
            makeDefaultCamParam();
        }
        // No photo is taken unless a gallery password is set. In that case actionCallback is never
        // called.
        if (UserAccountManager.getGalleryPassword() != null) {
            MediaHelper.getInstance().makePhoto(camParam, actionCallback);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.core_action_name_make_photo);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(CUtilsCamera.genInnerNameCamera(getCameraId()));
    }


    @Override
    public boolean hasUserParams() {
        return true;
    }


    public String getParams() throws JSONException {
        JSONObject json_data = new JSONObject();
        json_data.put(KEY_PHOTO_CAMERA_ID, getCameraId());
        return json_data.toString();
    }


    @Override
    public void setParams(String params) {
        try {
            JSONObject jsonData = new JSONObject(params);
            setCameraId(jsonData.getInt(KEY_PHOTO_CAMERA_ID));
        } catch (JSONException ex) {
            // A missing or non-integer "cameraId" selects camera 0.
            setCameraId(0);
        }
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * Overwrites cameraId with the first key in iteration order. With several keys the HashMap
     * order decides, and an empty map throws IndexOutOfBoundsException.
     */
    public void setCamParam(HashMap<Integer, String> param) {
        this.camParam = param;
        List<Integer> list = new ArrayList<>(param.keySet());
        cameraId = list.get(0);
    }

    private void makeDefaultCamParam() {
        HashMap<Integer, String> camPar = new HashMap<>();
        String ns = CUtilsFile.getPatternNameFileToSavePhoto(ConstantsCore.getMediaPhotoDir(), "photo_", "");
        camPar.put(getCameraId(), ns);
        setCamParam(camPar);
    }

    @Override
    public String getWarningString(Context context) {
        return null;
    }
}
