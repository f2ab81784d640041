package com.renravo.core.factories;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.db.MediaDbFactory;
import com.renravo.core.db.RingtoneDbFactory;
import com.renravo.utils.ExceptionThrowableHandling;

import java.io.IOException;

/**
 * Factory for creating sounds and playing Ringtones or for vibration the device.
 */
public class MediaFactory {

	/**
	 * Playback threads lock this, so alerts play one after another rather than overlapping.
	 */
	private static final Object SYNC = new Object();
	private MediaRecorder mRecorder = null;
	private MediaPlayer mPlayer = null;

	/**
	 * All static state is shared by every caller. checkFields keeps the first context it receives.
	 */
	private static MediaFactory instanse;
	private static Context context;
	private static RenravoSharedPreferences mPreferences;
	private static ToneGenerator toneGenerator = null;
	private static Ringtone ringtone;

	public static void alertForActionBeep(Context context, Uri uri) {
        if (isSoundEnable(context)) {
            if (uri == null) {
				uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }

            // A second call while a ringtone plays stops it instead of starting another.
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
            } else {
                playUri(uri);
            }
        }
    }

	public static void alertForLinkLoss(Context context) {
		if (isSoundEnable(context)) {
			/** get system uri in db */
			Uri uriAlarm;
			String tmpUri = RingtoneDbFactory.getUriByType(1);
			// With no stored uri, the default notification sound is used.
			if(tmpUri == null) {
				/** if there is no default take this */
				uriAlarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			} else {
				uriAlarm = Uri.parse(tmpUri);
			}
			playUri(uriAlarm);
		}
	}

	public static void beepConnect(final Context context) {
		checkFields(context);
		// The sound plays only if both this preference and the global sound preference are on.
		if (mPreferences.getBooleanPreference("USE_CONNECT_SOUND")) {
			beepPattern1(context);
		}
	}

	public static void beepDisconnect(final Context context) {
		checkFields(context);
		if (mPreferences.getBooleanPreference("USE_DISCONNECT_SOUND")) {
			beepPattern2(context);
		}
	}

	private static void beepPattern1(final Context context) {
		if (isSoundEnable(context)) {
			if (toneGenerator != null) {
				toneGenerator.release();
			}
			toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
			toneGenerator.startTone(87);
		}
	}

	private static void beepPattern2(final Context context) {
		if (isSoundEnable(context)) {
			if (toneGenerator != null) {
				toneGenerator.release();
			}
			toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
			toneGenerator.startTone(93);
		}
	}

	/**
	 * Only the first context is kept. Its application context must be a RenravoApp, or the cast
	 * throws ClassCastException.
	 */
	private static void checkFields(Context context) {
		if (MediaFactory.context == null) {
			MediaFactory.context = context;
		}
		if (mPreferences == null) {
			mPreferences = (RenravoSharedPreferences) ((RenravoApp)MediaFactory.context.getApplicationContext()).getRenravoPreferences();
		}
	}

	private static boolean isSoundEnable(Context context) {
		checkFields(context);
		return mPreferences.getIsUseAllSound();
	}

	public static MediaFactory makeInstance(Context context) {
        if (instanse == null) {
            instanse = new MediaFactory(context);
        }
        return instanse;
    }

    /**
     * Plays the given ringtone for 10 seconds at maximum ring volume in a separate thread,
     * or a 5 second tone if a call is in progress.
     * @param uri
     */
    private static void playUri(Uri uri) {
        // This check runs on the caller's thread, while ringtone is set on the worker thread. Two
        // quick calls can therefore both start threads, and SYNC runs them in turn.
        if (ringtone == null || !ringtone.isPlaying()) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    synchronized (SYNC) {
                        TelephonyManager telephonyManager = (TelephonyManager)
                                context.getSystemService(Context.TELEPHONY_SERVICE);
                        // During a call, a 5 second tone on the voice-call stream plays instead of
                        // the ringtone.
                        if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
                            ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 100);
                            toneG.startTone(39, 5000);
                            SystemClock.sleep(5000);
                            toneG.release();
                        } else {
                            ringtone = RingtoneManager.getRingtone(context, uri);
                            AudioManager audioManager = (AudioManager)
                                    context.getSystemService(Context.AUDIO_SERVICE);
                            /** previous level of signal */
                            int previousVolumeLevel = audioManager
                                    .getStreamVolume(AudioManager.STREAM_RING);
                            // Ring volume is forced to maximum and restored after 10 seconds. The
                            // thread holds SYNC for the whole sleep.
                            audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager
                                    .getStreamMaxVolume(AudioManager.STREAM_RING), 0);
                            ringtone.play();
                            SystemClock.sleep(10000);
                            ringtone.stop();
                            audioManager.setStreamVolume(AudioManager.STREAM_RING,
                                    previousVolumeLevel, 0);
                            // Cleared so that the next playUri call may start a new ringtone.
                            ringtone = null;
                        }
                    }
                }
            };
            thread.start();
        }
    }

	private void stopPlaying() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * Vibrate device by pattern
	 * for example long pattern[] = {0, 100, 1000, 300, 200, 100, 500, 200, 100};
	 * pattern consist from time in millisecond for vibration and time in millisecond for pause
	 * @param pattern
	 */
	public static void vibratePattern(long[] pattern) {
		try {
			// context is null until makeInstance or checkFields has run. The resulting exception
			// is caught below.
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			// Android treats the first entry as the delay before vibrating, then alternates on and
			// off. -1 plays the pattern once without repeating.
			vibrator.vibrate(pattern, -1);
		} catch (Exception e) {
			ExceptionThrowableHandling.exceptionHandling(e);
		}
	}

	/**
	 * Parses colon-separated millisecond values, for example "0:100:200" gives {0, 100, 200}. Null
	 * or empty input gives an empty array. A non-numeric part throws NumberFormatException.
	 */
	public static long[] vibrationPatternFromString(String patternStr) {
		String[] tmp;
		long[] pattern;
		if(patternStr == null || patternStr.isEmpty()) {
			pattern = new long[0];
		} else {
			tmp = patternStr.split(":");
			pattern = new long[tmp.length];
			for (int n = 0; n < tmp.length; n++) {
				pattern[n] = Long.parseLong(tmp[n]);
			}
		}
		return pattern;
	}

	/**
	 * Inverse of vibrationPatternFromString: {0, 100, 200} gives "0:100:200". A null array throws
	 * NullPointerException.
	 */
	public static String vibrationPatternToString(long[] pattern) {
		String patternStr;
		if(pattern.length == 0){
			patternStr = "";
		} else {
			StringBuilder sb = new StringBuilder();
			for(long i:pattern) {
				sb.append(String.valueOf(i));
				sb.append(":");
			}
			// Drops the trailing colon left by the loop.
			sb.delete(sb.length()-1, sb.length());
			patternStr = sb.toString();
		}
		return patternStr;
	}

    /**
     * Overwrites the static context and preferences set by any earlier checkFields call.
     */
    private MediaFactory(Context contextApp) {
        context = contextApp;
        mPreferences = (RenravoSharedPreferences) ((RenravoApp)context.getApplicationContext()).getRenravoPreferences();
    }

	@Override
	protected void finalize() throws Throwable {
		super.finalize();

		// make sure resources are cleaned up
		stopRecording();
		stopPlaying();
	}

	/** Inserts the preset vibration patterns from resources ("name==pattern") into the database.
	 *
	 */
	public void loadPresetPattern() {
		String[] vibrationPattern = context.getResources().getStringArray(R.array.vibration_pattern);
		String[] tmp;
		String name;
		String pattern;

		for (int i = 0; i < vibrationPattern.length; i++) {
			// Entries without exactly one "==" are skipped. Every inserted pattern is marked as
			// preset.
			tmp = vibrationPattern[i].split("==");
			if (tmp.length == 2) {
				name = tmp[0];
				pattern = tmp[1];
				MediaDbFactory.insert(MediaDbFactory.makeContentValues(name, pattern, true));
			}
		}
	}

	public void startRecording(String mFileName) {
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		try {
			mRecorder.prepare();
		} catch (IOException e) {
			ExceptionThrowableHandling.exceptionHandling(e);
			mRecorder.release();
			mRecorder = null;
			return;
		}

		mRecorder.start();
	}

	public void stopRecording() {
		if(mRecorder != null) {
			// mRecorder is cleared, so a second call does nothing.
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
		}
	}
}
