package com.renravo.action.data;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.core.factories.MediaFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays a sound from a stored Uri. actionType is 12.
 */
public class BeepAction extends Action {

	private static final String BEEP = "beep";
	private Uri mBeepUri;

	public BeepAction(int id, String params) {
		super(id, params);
		actionType = 12;
	}

	public Uri getBeepUri() {
		return mBeepUri;
	}

	@Override
	public void run() {
		MediaFactory.alertForActionBeep(RenravoApp.getContext(), mBeepUri);
	}

	@Override
	public String getName(Context context) {
		return context.getString(R.string.play_default_signal);
	}

	@Override
	public String getDescription(Context context) {
		return context.getString(R.string.play_default_signal);
	}

	@Override
	public boolean hasUserParams() {
		return true;
	}

	public String getParams() throws JSONException {
		JSONObject json_data = new JSONObject();
		// With no Uri yet, the default ringtone is stored before serializing. If there is none,
		// the alarm-alert settings Uri is stored instead, so "beep" is always written.
		if (getBeepUri() == null) {
			Uri default_sound_url = RingtoneManager
					.getActualDefaultRingtoneUri(RenravoApp.getContext(),
							RingtoneManager.TYPE_RINGTONE);
			if (default_sound_url != null)
				setBeepUri(default_sound_url.toString());
			else
				setBeepUri("content://settings/system/alarm_alert");
		}
		json_data.put(BEEP, getBeepUri().toString());
		return json_data.toString();
	}

	public void setBeepUri(String sBeepUri) {
		this.mBeepUri = Uri.parse(sBeepUri);
	}

	@Override
	public void setParams(String params) {
		try {
			JSONObject jsonData = new JSONObject(params);
			setBeepUri(jsonData.getString(BEEP));
		} catch (JSONException ex) {
			// This fallback has no alarm-alert step. With no default ringtone, mBeepUri is left as
			// it was (null on first load) until getParams fills it.
			Uri default_sound_url = RingtoneManager
					.getActualDefaultRingtoneUri(RenravoApp.getContext(),
							RingtoneManager.TYPE_RINGTONE);
			if (default_sound_url != null)
				setBeepUri(default_sound_url.toString());
		}
	}

	@Override
	public String getWarningString(Context context) {
		return null;
	}
}
