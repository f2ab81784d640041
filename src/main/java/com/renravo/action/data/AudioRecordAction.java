package com.renravo.action.data;

import android.content.Context;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.core.ConstantsCore;
import com.renravo.core.RenravoNotificationManager;
import com.renravo.core.factories.LogData;
import com.renravo.core.factories.MediaFactory;
import com.renravo.utils.CUtilsFile;
import com.renravo.utils.Utils;

import org.json.JSONObject;

/**
 * Starts recording from the microphone into a new file of the audio directory, or stops the
 * recording in progress. It stores no params, and actionType is 1.
 */
public class AudioRecordAction extends Action {

    /**
     * Actions are built anew for every button event, so the recording in progress is kept here.
     * Null while nothing records.
     */
    private static String sRecordingPath;

    public AudioRecordAction(int id, String params) {
        super(id, params);
        actionType = 1;
    }

    @Override
    public void run() {
        synchronized (AudioRecordAction.class) {
            MediaFactory mediaFactory = MediaFactory.makeInstance(RenravoApp.getContext());
            if (sRecordingPath == null) {
                sRecordingPath = CUtilsFile.getFileToSaveMedia(ConstantsCore.getMediaAudioDir(), "AudioRec").getAbsolutePath();
                mediaFactory.startRecording(sRecordingPath);
                updateLog(R.string.core_action_audio_rec_start, sRecordingPath);
            } else {
                mediaFactory.stopRecording();
                updateLog(R.string.core_action_audio_rec_stop, sRecordingPath);
                sRecordingPath = null;
            }
        }
    }

    private void updateLog(int msgResId, String path) {
        RenravoNotificationManager.saveToLog(System.currentTimeMillis(), Utils.getString(msgResId), path, LogData.SOURCE.ACTION_AUDIO_REC);
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.core_action_name_audio_record);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.core_action_name_audio_record_description);
    }

    @Override
    public boolean hasUserParams() {
        return false;
    }

    @Override
    public String getParams() {
        return (new JSONObject()).toString();
    }

    @Override
    public void setParams(String params) {
    }

    @Override
    public String getWarningString(Context context) {
        return null;
    }
}
