package com.renravo.core.db;

import android.content.ContentValues;

import com.renravo.action.data.Action;
import com.renravo.action.data.ActionPause;
import com.renravo.action.data.AudioRecordAction;
import com.renravo.action.data.BeepAction;
import com.renravo.action.data.EndCallAction;
import com.renravo.action.data.FlashlightAction;
import com.renravo.action.data.MakePhotoAction;
import com.renravo.action.data.OutgoingCallAction;
import com.renravo.action.data.ScriptAction;
import com.renravo.action.data.SendMyPlace;
import com.renravo.action.data.SendSMSAction;
import com.renravo.action.data.VideoRecordAction;
import com.renravo.core.db.DatabaseFactory.ColumnType;
import com.renravo.core.db.DatabaseFactory.ContentValuesEater;
import com.renravo.core.db.DatabaseFactory.IColumn;
import com.renravo.core.db.DatabaseFactory.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import static com.renravo.core.db.DatabaseFactory.getAndEat;

/**
 * Persists device actions in the ACTION table. Each row ties a device address and an event name to
 * one action type and its parameter text.
 */
public class ActionDBFactory {

	/**
	 * These codes are stored in act_action_type and read back by makeAction, so existing values
	 * must never be renumbered.
	 */
	public final static int ACTION_ON_OFF_AUDIO_RECORDER = 1;
	public final static int ACTION_ON_OFF_VIDEO_RECORDER = 2;
	public final static int ACTION_MAKE_PHOTO = 3;
	public final static int ACTION_SEND_SMS = 4;
	public final static int ACTION_SEND_EMAIL = 5;
	public final static int ACTION_CALL = 6;
	public final static int ACTION_END_CALL = 7;
	public final static int ACTION_SEND_MY_PLACE = 8;
	public final static int ACTION_ON_OF_FLASHLIGHT = 9;
	public final static int ACTION_SCRIPT = 10;
	public final static int ACTION_PAUSE = 11;
	public final static int ACTION_BEEP = 12;
	

	public enum Column implements IColumn {
		_ID(ColumnType.INTEGER),
		ACT_DEVICE_ADDRESS(ColumnType.TEXT),
		ACT_EVENT(ColumnType.TEXT),
		ACT_ACTION_TYPE(ColumnType.INTEGER),
		ACT_PARAM(ColumnType.TEXT);

		Column(final ColumnType type) {
			this.type = type;
		}

		@Override
		public String fullName() {
			return getTable().getName() + "." + getName();
		}

		@Override
		public ColumnType getColumnType() {
			return type;
		}

		@Override
		public String getName() {
			// The column name is the lower-cased constant, cached on first use. For example,
			// ACT_DEVICE_ADDRESS becomes "act_device_address".
			if (name == null)
				name = toString().toLowerCase(Locale.getDefault());
			return name;
		}

		@Override
		public Table getTable() {
			return Table.ACTION;
		}
		
		private ColumnType type;
		private String name;		
	}
	
	

	/**
	 * Builds the concrete action for a stored type code. The id and params are passed through
	 * unchanged, and the event is set after construction.
	 */
	public static Action makeAction(int actionType, int id,
			String event, String params) {

		Action action = null;

		switch (actionType) {
			case ActionDBFactory.ACTION_BEEP:
				action = new BeepAction(id, params);
				break;
			case ActionDBFactory.ACTION_ON_OFF_AUDIO_RECORDER:
				action = new AudioRecordAction(id, params);
				break;
			case ActionDBFactory.ACTION_ON_OFF_VIDEO_RECORDER:
				action = new VideoRecordAction(id, params);
				break;
			case ActionDBFactory.ACTION_MAKE_PHOTO:
				action = new MakePhotoAction(id, params);
				break;
			case ActionDBFactory.ACTION_SEND_SMS:
				action = new SendSMSAction(id, params);
				break;
			case ActionDBFactory.ACTION_CALL:
				action = new OutgoingCallAction(id, params);
				break;
			case ActionDBFactory.ACTION_END_CALL:
				action = new EndCallAction(id, params);
				break;
			case ActionDBFactory.ACTION_SEND_MY_PLACE:
				action = new SendMyPlace(id, params);
				break;
			case ActionDBFactory.ACTION_ON_OF_FLASHLIGHT:
				action = new FlashlightAction(id, params);
				break;
			case ActionDBFactory.ACTION_PAUSE:
					action = new ActionPause(id, params);
				break;
			case ActionDBFactory.ACTION_SCRIPT:
					action = new ScriptAction(id, params);
				break;

		}
		
		action.setEvent(event);
		return action;
	}
	
	/**
	 * Expects a full row. The type and _id columns are unboxed, so both must be present in the
	 * ContentValues.
	 */
	private static Action makeAction(ContentValues cV) {
		int actionType = cV.getAsInteger(
				ActionDBFactory.Column.ACT_ACTION_TYPE.getName())
				.intValue();
		int id = cV.getAsInteger(ActionDBFactory.Column._ID.getName())
				.intValue();
		String event = cV.getAsString(ActionDBFactory.Column.ACT_EVENT.getName());
		String params =  cV.getAsString(ActionDBFactory.Column.ACT_PARAM.getName());
		return makeAction(actionType, id, event, params);
	}
	
	private static ContentValues makeContentValues(String macAddress, Action action,
			String event) throws JSONException {

		ContentValues cV = new ContentValues();
		
		// An id of -1 marks an unsaved action. Leaving _id out lets the autoincrement key assign
		// one on insert; 0 and above are written as given.
		if (action.getId() > -1) {
			cV.put(ActionDBFactory.Column._ID.getName(), action.getId());
		}

		cV.put(ActionDBFactory.Column.ACT_DEVICE_ADDRESS.getName(), macAddress);
		cV.put(ActionDBFactory.Column.ACT_EVENT.getName(), event);
		cV.put(ActionDBFactory.Column.ACT_ACTION_TYPE.getName(),
				action.getActionType());
		cV.put(ActionDBFactory.Column.ACT_PARAM.getName(), action.getParams());

		return cV;
	}
	
	
	/**
	 * Collects every row with this type. The eater returns true, so iteration runs to the last
	 * row.
	 */
	static List<Action> getActionListByType(int actType){
		
		final ArrayList<Action> actions = new ArrayList<Action>();
		
		ContentValuesEater eater = new ContentValuesEater() {
			
			@Override
			public boolean eat(ContentValues contentValues) {
				actions.add(makeAction(contentValues));				
				return true;
			}
		};
		
		getAndEat (Table.ACTION, null, eater, ActionDBFactory.Column.ACT_ACTION_TYPE.getName() + " = ?", 
				new String[]{ String.valueOf(actType)}, null, null, null, null);
		
		
		return actions;		
	}

	
	public static Action getAction(Long actionId){
		
	
		// Negative ids never reach the database and yield null.
		if (actionId > -1){

	
		
		
		final ArrayList<Action> actions = new ArrayList<Action>();
		
		ContentValuesEater eater = new ContentValuesEater() {
			
			@Override
			public boolean eat(ContentValues contentValues) {
				actions.add(makeAction(contentValues));				
				// Returning false stops the cursor after the first row; _id is the primary key
				// anyway.
				return false;
			}
		};
		
		getAndEat (Table.ACTION, null, eater, Column._ID.getName() + " = ?", 
				new String[]{ String.valueOf(actionId)}, null, null, null, null);
		
		
		if (actions.size() > 0){
			return actions.get(0);
		} else
			return null;
		
		}else
			return null;
		
		
	}
	
	/**
	 * Returns null for a null or empty address, or when no row matches. Only the first matching
	 * row is used.
	 */
	public static Action getAction(String macAddress, String event) {

		Action action = null;
		 

		if (macAddress != null && !macAddress.isEmpty()) {

			final List<Action> actions = new ArrayList<Action>();

			ContentValuesEater eater = new ContentValuesEater() {
				@Override
				public boolean eat(ContentValues dbData) {
					actions.add(makeAction(dbData));
					return false;
				}
			};

			getAndEat(Table.ACTION, null, eater,
					Column.ACT_DEVICE_ADDRESS.getName() + " =  ? AND "
							+ Column.ACT_EVENT.getName() + " = ?",
					new String[] { macAddress, String.valueOf(event) },
					null, null, null, null);

			if (actions.size() != 0)
				action = actions.get(0);

		}

		return action;

	}
	
	
	// get actions of a device, keyed by event
	public static HashMap<String, Action> getActionListByMacAddress(
			String macAddress) {

		HashMap<String, Action> actionList = null;

		if (macAddress != null && !macAddress.isEmpty()) {

			actionList = new HashMap<String, Action>();

			final HashMap<String, Action> finalActionList = actionList;

			ContentValuesEater eater = new ContentValuesEater() {
				@Override
				public boolean eat(ContentValues dbData) {
					finalActionList.put(
							dbData.getAsString(Column.ACT_EVENT.getName()),
							makeAction(dbData));
					return true;
				}
			};

			getAndEat(Table.ACTION, null, eater,
					Column.ACT_DEVICE_ADDRESS.getName() + " = ?",
					new String[] { macAddress }, null, null, null, null);
		}

		return actionList;
	}
	
	// add action
	public static long insert(String macAddress, Action action, String event) throws JSONException {

		// Returns the new row id, or -1 when the arguments are rejected or SQLite reports a failed
		// insert.
		long id = -1;
		if (action != null && macAddress != null && !macAddress.isEmpty()) {
			ContentValues cV = ActionDBFactory.makeContentValues(macAddress,
					action, event);
			id = DatabaseFactory.insert(Table.ACTION, cV);
		}
		return id;
	}

	// update action
	public static long update(String macAddress, Action action, String event) throws JSONException {

		// The result is the count of updated rows from DatabaseFactory.update, not an id. It is -1
		// when the address is empty, the action is null, or the action has no id.
		long id = -1;
		if (macAddress!= null && !macAddress.isEmpty()
				&& action != null
				&& action.getId() >= 0) {

			ContentValues cV = ActionDBFactory.makeContentValues(macAddress,
					action, event);
			id = DatabaseFactory.update(Table.ACTION, cV,
					Column._ID.getName() + " = ?",
					new String[] { String.valueOf(action.getId()) })
					;
		}
		return id;		
	}

	
	// remove action row by its id
	public static int removeAction(Action action) {

		// Otherwise returns the number of rows deleted; 0 means no row had this id.
		if (action == null)return -1;		
		
		return DatabaseFactory.remove(Table.ACTION, Column._ID.getName()
				+ " = ?", new String[] { String.valueOf(action.getId()) });
	}

	
	
	/**
	 * Returns false only for a null or empty address. Deleting zero rows still counts as success.
	 */
	public static boolean removeDeviceAction(String macAddress) {

		boolean success = true;
		if (macAddress != null && !macAddress.isEmpty()) {

			DatabaseFactory.remove(Table.ACTION,
					Column.ACT_DEVICE_ADDRESS.getName() + " = ?",
					new String[] { macAddress });

		} else
			success = false;

		return success;
	}
	
}
