/*
 * Carries a new SMS note on a ticket as a message key and message text, next to the shared ticket
 * fields. Both fields are final and set once by either constructor. The JSON constructor reads the
 * messageKey and message keys that getData adds, and internalClone rebuilds an equal copy through
 * the public constructor.
 */
package se.valtatix.api.internal.tpn.omni;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO;
import se.valtatix.api.internal.tpn.AbstractPushNotice;

public class OmniTicketNewSmsNoteNotice extends AbstractOmniTicketNotice {
    private static final String MESSAGE_KEY_JSON_KEY = "messageKey";
    private static final String MESSAGE_JSON_KEY = "message";

    private final String messageKey;
    private final String message;

    OmniTicketNewSmsNoteNotice(JSONObject data) throws JSONException {
        super(data);
        // getString throws JSONException when either key is absent, so such a payload never
        // produces a notice.
        this.messageKey = data.getString(MESSAGE_KEY_JSON_KEY);
        this.message = data.getString(MESSAGE_JSON_KEY);
    }

    public OmniTicketNewSmsNoteNotice(String ticketKey, String actor, Date date, String messageKey, String message) {
        super(ticketKey, actor, date);
        this.messageKey = messageKey;
        this.message = message;
    }

    @Override
    public JSONObject getData(ClientDTO.ClientType clientType) throws JSONException {
        JSONObject data = super.getData(clientType);
        data.put(MESSAGE_KEY_JSON_KEY, this.messageKey);
        data.put(MESSAGE_JSON_KEY, this.message);
        return data;
    }

    @Override
    protected AbstractPushNotice internalClone() {
        return new OmniTicketNewSmsNoteNotice(getTicketKey(), getActor(), getDate(), getMessageKey(), getMessage());
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String getMessage() {
        return message;
    }
}
