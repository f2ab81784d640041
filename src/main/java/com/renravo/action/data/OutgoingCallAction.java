package com.renravo.action.data;

import android.content.Context;

import com.renravo.R;
import com.renravo.core.RenravoNotificationManager;
import com.renravo.core.communicate.CallFactory;
import com.renravo.core.factories.LogData;
import com.renravo.utils.CUtils;
import com.renravo.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls recipient. actionType is 6. indexSimCard is stored and serialized, but run() does not pass
 * it on.
 */
@Deprecated
public class OutgoingCallAction extends Action {

    private static final String KEY_CALL_RECIPIENT = "recipient";
    private static final String KEY_CALL_INDEX_SIM_CARD = "indexSimCard";
    private String recipient;
    private int indexSimCard;

    public OutgoingCallAction(int id, String params) {
        super(id, params);
        actionType = 6;
    }

    @Override
    public void run() {
        // Without a CallFactory nothing happens. Otherwise the call is attempted even when
        // getWarningString would reject the recipient.
        if (CallFactory.getInstance() != null) {
            CallFactory.getInstance().makeOutgoingCall(getRecipient());
            RenravoNotificationManager.saveToLog(System.currentTimeMillis(),
                    String.format(Utils.getString(R.string.make_call_to), getRecipient()), null, LogData.SOURCE.ACTION_OUT_CALL);
        }

    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.make_call);
    }

    @Override
    public String getDescription(Context context) {
        // With a recipient set, it is formatted into make_call_to.
        return getRecipient() == null ? getName(context) : String.format(context.getString(R.string.make_call_to), getRecipient());
    }

    @Override
    public boolean hasUserParams() {
        return true;
    }

    @Override
    public String getParams() throws JSONException {
        JSONObject json_data = new JSONObject();
        json_data.put(KEY_CALL_INDEX_SIM_CARD, getIndexSimCard());
        json_data.put(KEY_CALL_RECIPIENT, getRecipient());
        return json_data.toString();
    }

    @Override
    public void setParams(String params) {
        try {
            JSONObject jsonData = new JSONObject(params);
            setIndexSimCard(jsonData.getInt(KEY_CALL_INDEX_SIM_CARD));
            setRecipient(jsonData.getString(KEY_CALL_RECIPIENT));
        } catch (JSONException ex) {
            // Any missing key resets both fields. A valid index with a missing recipient therefore
            // still ends as 0 and "".
            setIndexSimCard(0);
            setRecipient("");
        }
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public int getIndexSimCard() {
        return indexSimCard;
    }

    public void setIndexSimCard(int indexSimCard) {
        this.indexSimCard = indexSimCard;
    }

    /**
     * A blank recipient is reported first, so the number check only sees non-blank text. Null
     * means no warning.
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
