package com.renravo.core.factories;

public class LogData {

	/** id of the source of actions of the data */
	public enum SOURCE {
		SYSTEM(1, "System"),
		SMS(2, "SMS"),
		CALL(3,"CALL"),
		EMAIL(3,"EMAIL"),
		NOTIFICATION(4,"NOTIFICATION"),
		TRUSTED_PLACE(5,"TRUSTED_PLACE"),
		TOUCH_GUARD(6,"TOUCH_GUARD"),

		ACTION_AUDIO_REC(7,"ACTION_AUDIO_REC"),
		ACTION_VIDEO_REC(8,"ACTION_VIDEO_REC"),
		ACTION_MAKE_PHOTO(9, "ACTION_MAKE_PHOTO"),
		ACTION_SEND_SMS(10,"ACTION_SEND_SMS"),
		ACTION_SEND_PLACE(11,"ACTION_SEND_PLACE"),
		ACTION_END_CALL(12,"ACTION_END_CALL"),
		ACTION_OUT_CALL(13,"ACTION_OUT_CALL"),
		LINK_LOSS(13,"ACTION_OUT_CALL"),
		/**
		 * Sentinel ids at the top of the int range, clear of the small ids above.
		 */
		ERROR(Integer.MAX_VALUE - 1,"ERROR"),
		UNDEFINED(Integer.MAX_VALUE,"UNDEFINED");
		private int id;
		private String representString;

		SOURCE(int id, String representString) {
			this.representString = representString;
			this.id = id;
		}
		public int getId() {
			return id;
		}
		public String getRepresentString() {
			return representString;
		}
	};

	/**
	 * Not set by either makeInstance, so it stays 0 until setId is called.
	 */
	private int mId;
	/** The time when the events occurred */
	private long mDate;
	/** Action message */
	private String mMessage;
	/** Action logging */
	private String mAdditionalInformationString;
	/** Source of the action */
	private SOURCE mSourceAction;

	private LogData() {
	}

	/**
	 * A null or unknown key gives UNDEFINED and never null.
	 */
	public static SOURCE findByKeySourceAction(Integer key) {
		if (key != null) {
			for (SOURCE item : SOURCE.values()) {
				if (item.getId() == key) {
					return item;
				}
			}
		} else {
			return SOURCE.UNDEFINED;
		}
		return SOURCE.UNDEFINED;
	}

	/**
	 * Empty instance. getSourceAction returns null until setSourceAction is called.
	 */
	public static LogData makeInstance() {
		return new LogData();
	}

	public static LogData makeInstance(long date, String message, String additionalInformationString, SOURCE source) {
		LogData logData = new LogData();
		logData.setDate(date);
		logData.setMessage(message);
		logData.setAdditionalInformationString(additionalInformationString);
		logData.setSourceAction(source);
		return logData;
	}

	public String getAdditionalInformationString() {
		return mAdditionalInformationString;
	}

	public long getDate() {
		return mDate;
	}

	public int getId() {
		return mId;
	}

	public String getMessage() {
		return mMessage;
	}

	public SOURCE getSourceAction() {
		return mSourceAction;
	}

	public void setAdditionalInformationString(String additionalInformationString) {
		mAdditionalInformationString = additionalInformationString;
	}

	public void setDate(long date) {
		mDate = date;
	}

	public void setId(int id) {
		mId = id;
	}

	public void setMessage(String message) {
		mMessage = message;
	}

	public void setSourceAction(SOURCE sourceAction) {
		// Null maps to UNDEFINED, so after any set the source is never null.
		if (sourceAction == null) {
			mSourceAction = SOURCE.UNDEFINED;
		} else {
			this.mSourceAction = sourceAction;
		}
	}
}
