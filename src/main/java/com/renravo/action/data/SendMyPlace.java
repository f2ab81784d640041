package com.renravo.action.data;

import android.content.Context;
import android.location.Location;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.core.RenravoNotificationManager;
import com.renravo.core.communicate.SmsFactory;
import com.renravo.core.factories.EventData;
import com.renravo.core.factories.LogData;
import com.renravo.core.location.LocationHelper;
import com.renravo.utils.CUtils;
import com.renravo.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Texts recipient the message pattern plus a map link to the current location. actionType is 8.
 */
@Deprecated
public class SendMyPlace extends Action {

    private static final String KEY_SMS_RECIPIENT = "recipient";
    private static final String KEY_SMS_MESSAGE_PATTERN = "messagePattern";
    private static final String KEY_SMS_INDEX_SIM_CARD = "indexSimCard";
    private String recipient;
    private String message;
    private int indexSimCard;

    public SendMyPlace(int id, String params) {
        super(id, params);
        actionType = 8;
    }

    @Override
    public void run() {
        // Only a null recipient skips sending. The empty recipient that setParams stores on bad
        // params is still sent and logged.
        if (getRecipient() != null) {
            SmsFactory.getInstance().sentMessage(
                    EventData.makeInstance(getIndexSimCard(),
                            30,
                            getRecipient(), "", "",
                            getMessage(), null, false));
            RenravoNotificationManager.saveToLog(System.currentTimeMillis(),
                    String.format(Utils.getString(R.string.send_my_coordinates_to), getRecipient()), null, LogData.SOURCE.ACTION_SEND_PLACE);
        }

    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.send_my_coordinates);
    }

    @Override
    public String getDescription(Context context) {
        return getRecipient() == null ? getName(context) : String.format(context.getString(R.string.send_my_coordinates_to), getRecipient());
    }

    @Override
    public boolean hasUserParams() {
        return true;
    }

    @Override
    public String getParams() throws JSONException {
        JSONObject json_data = new JSONObject();
        json_data.put(KEY_SMS_INDEX_SIM_CARD, getIndexSimCard());
        json_data.put(KEY_SMS_RECIPIENT, getRecipient());
        json_data.put(KEY_SMS_MESSAGE_PATTERN, getMessagePattern());
        return json_data.toString();
    }

    @Override
    public void setParams(String params) {
        try {
            JSONObject jsonData = new JSONObject(params);
            setIndexSimCard(jsonData.getInt(KEY_SMS_INDEX_SIM_CARD));
            setRecipient(jsonData.getString(KEY_SMS_RECIPIENT));
            setMessagePattern(jsonData.getString(KEY_SMS_MESSAGE_PATTERN));
        } catch (JSONException ex) {
            // Any missing key resets all three fields, including ones already read.
            setIndexSimCard(0);
            setRecipient("");
            setMessagePattern("");
        }
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    /**
     * Returns "" for null as well as for empty, so getMessage never writes "null" and getParams
     * always has a string to store.
     */
    private String getMessagePattern() {
        return message == null || message.isEmpty() ? "" : message;
    }

    public void setMessagePattern(String msg) {
        this.message = msg;
    }

    public int getIndexSimCard() {
        return indexSimCard;
    }

    public void setIndexSimCard(int index) {
        this.indexSimCard = index;
    }

    public String getMessage() {
        String msg;
        // The location is read on every run. Without a fix, the SMS holds only the pattern, which
        // may be empty.
        Location location = LocationHelper.getCurrentLocation(RenravoApp.getContext());
        if (location == null) {
            msg = getMessagePattern();
        } else {
            // Any comma in the coordinate text becomes a dot, because a comma separates latitude
            // from longitude in q. For example, 50.45 and 30.52 give q=50.45,30.52.
            String link = String.format("https://maps.google.com/?q=%s,%s",
                    String.valueOf(location.getLatitude()).replace(',', '.'),
                    String.valueOf(location.getLongitude()).replace(',', '.'));
            // A space always joins pattern and link, so an empty pattern leaves a leading space.
            msg = getMessagePattern() + " " + link;
        }
        return msg;
    }

    /**
     * Same recipient checks as OutgoingCallAction: blank first, then number validity.
     */
    @Override
    public String getWarningString(Context context) {
        //recipient
        if (this.recipient == null || this.recipient.trim().isEmpty()) {
            return context.getString(R.string.core_error_outgoing_no_recipient);
        }
        if (!CUtils.checkIsPhoneNumberValid(this.recipient)) {
            return context.getString(R.string.core_error_outgoing_phone_number_not_valid);
        }
        return null;
    }
}
