package com.renravo.action.data;

import android.content.Context;

import com.renravo.R;
import com.renravo.core.ConstantsCore;
import com.renravo.core.RenravoNotificationManager;
import com.renravo.core.factories.LogData;
import com.renravo.core.media.MediaHelper;
import com.renravo.utils.CUtilsFile;
import com.renravo.utils.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts or stops video recording on one camera, limited by duration and file size. actionType is
 * 2.
 */
public class VideoRecordAction extends Action {

    private static final String KEY_RECORD_VIDEO_CAMERA_ID = "cameraId";
    private static final String KEY_RECORD_VIDEO_MAX_DURATION = "recordDuration";
    private static final String KEY_RECORD_VIDEO_MAX_FILE_SIZE = "maxFileSize";
    private int cameraId;
    private int recordDuration;
    private long maxFileSize;

    public VideoRecordAction(int id, String params) {
        super(id, params);
        actionType = 2;
    }

    @Override
    public void run() {
        // Every run picks a fresh file in the video directory, and the callbacks below log that
        // path.
        final File file = CUtilsFile.getFileToSaveMedia(ConstantsCore.getMediaVideoDir(), "VideoRec");
        HashMap<Integer, String> camParam = new HashMap<>();
        camParam.put(getCameraId(), file.getAbsolutePath());
        // recordDuration and maxFileSize are passed as stored. After a failed load, both are -1.
        MediaHelper.getInstance().startStopVideoRecording(camParam,
                new Action.ActionCallback() {
                    @Override
                    public void onActionStopped(String msg) {
                        // A null message is a normal stop: the stop string is logged with the file
                        // path. Otherwise the message itself is logged without a path.
                        if (msg == null) {
                            updateLog(false, file.getAbsolutePath());
                        } else {
                            updateLog(msg);
                        }
                    }

                    @Override
                    public void onActionStarted() {
                        updateLog(true, file.getAbsolutePath());
                    }

                    @Override
                    public void onActionCompleted() {
                        // Completion writes the same entry as a normal stop.
                        updateLog(false, file.getAbsolutePath());
                    }
                },
                recordDuration,
                maxFileSize);

    }

    /**
     * Logs a free-text message with no file path.
     */
    private void updateLog(String msg) {
        RenravoNotificationManager.saveToLog(System.currentTimeMillis(), msg, null, LogData.SOURCE.ACTION_VIDEO_REC);
    }

    /**
     * Logs the start or stop string together with the file path.
     */
    private void updateLog(boolean starting, String param) {
        int startStopMsgResId = starting ? R.string.core_action_video_rec_start : R.string.core_action_video_rec_stop;
        RenravoNotificationManager.saveToLog(System.currentTimeMillis(), Utils.getString(startStopMsgResId), param, LogData.SOURCE.ACTION_VIDEO_REC);
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.core_action_name_video_record);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.core_action_name_video_record_description);
    }

    @Override
    public boolean hasUserParams() {
        return false;
    }

    public String getParams() throws JSONException {
        JSONObject json_data = new JSONObject();
        json_data.put(KEY_RECORD_VIDEO_MAX_DURATION, getRecordDuration());
        json_data.put(KEY_RECORD_VIDEO_MAX_FILE_SIZE, getMaxFileSize());
        json_data.put(KEY_RECORD_VIDEO_CAMERA_ID, getCameraId());
        return json_data.toString();
    }

    @Override
    public void setParams(String params) {
        try {
            JSONObject jsonData = new JSONObject(params);
            setCameraId(jsonData.getInt(KEY_RECORD_VIDEO_CAMERA_ID));
            setRecordDuration(jsonData.getInt(KEY_RECORD_VIDEO_MAX_DURATION));
            setMaxFileSize(jsonData.getLong(KEY_RECORD_VIDEO_MAX_FILE_SIZE));
        } catch (JSONException ex) {
            // Missing or bad keys give camera 0 and -1 for both limits, replacing any values
            // already read.
            setCameraId(0);
            setRecordDuration(-1);
            setMaxFileSize(-1);
        }
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getRecordDuration() {
        return recordDuration;
    }

    public void setRecordDuration(int recordDuration) {
        this.recordDuration = recordDuration;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    @Override
    public String getWarningString(Context context) {
        return null;
    }
}
