package com.renravo.action.data;

import android.content.Context;

import com.renravo.R;
import com.renravo.core.RenravoNotificationManager;
import com.renravo.core.communicate.SmsFactory;
import com.renravo.core.factories.EventData;
import com.renravo.core.factories.LogData;
import com.renravo.utils.CUtils;
import com.renravo.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Texts recipient the stored message. actionType is 4.
 */
@Deprecated
public class SendSMSAction extends Action {

    private static final String KEY_SMS_RECIPIENT = "recipient";
    private static final String KEY_SMS_MESSAGE = "message";
    private static final String KEY_SMS_INDEX_SIM_CARD = "indexSimCard";
    private String recipient;
    private String message;
    private int indexSimCard;

    public SendSMSAction(int id, String params) {
        super(id, params);
        actionType = 4;
    }

    @Override
    public void run() {
        if (getRecipient() != null) {
            SmsFactory.getInstance().sentMessage(
                    EventData.makeInstance(getIndexSimCard(),
                            30,
                            getRecipient(), "", "",
                            getMessage(), null, false));
            RenravoNotificationManager.saveToLog(System.currentTimeMillis(),
                    String.format(Utils.getString(R.string.send_sms_to), getRecipient()), null, LogData.SOURCE.ACTION_SEND_SMS);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.send_sms);
    }

    @Override
    public String getDescription(Context context) {
        return getRecipient() == null ? getName(context) : String.format(context.getString(R.string.send_sms_to), getRecipient());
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
        json_data.put(KEY_SMS_MESSAGE, getMessage());
        return json_data.toString();
    }

    @Override
    public void setParams(String params) {
        try {
            JSONObject jsonData = new JSONObject(params);
            setIndexSimCard(jsonData.getInt(KEY_SMS_INDEX_SIM_CARD));
            setRecipient(jsonData.getString(KEY_SMS_RECIPIENT));
            setMessage(jsonData.getString(KEY_SMS_MESSAGE));
        } catch (JSONException ex) {
            setIndexSimCard(0);
            setRecipient("");
            setMessage("");
        }
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIndexSimCard() {
        return indexSimCard;
    }

    public void setIndexSimCard(int index) {
        this.indexSimCard = index;
    }

    /**
     * Same recipient checks as SendMyPlace: blank first, then number validity.
     */
    @Override
    public String getWarningString(Context context) {
        if (this.recipient == null || this.recipient.trim().isEmpty()) {
            return context.getString(R.string.core_error_outgoing_no_recipient);
        }
        if (!CUtils.checkIsPhoneNumberValid(this.recipient)) {
            return context.getString(R.string.core_error_outgoing_phone_number_not_valid);
        }
        return null;
    }
}
