/*
 * Announces a newly created ticket, adding a locutusSessionId string to the shared ticket fields.
 * getData writes that value under the same key the JSON constructor reads, and internalClone
 * rebuilds a copy through the public constructor using the private getter.
 */
package se.valtatix.api.internal.tpn.omni;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO;
import se.valtatix.api.internal.tpn.AbstractPushNotice;

public class OmniTicketNewTicketNotice extends AbstractOmniTicketNotice {
    private static final String LOCUTUSSESSION_JSON_KEY = "locutusSessionId";

    private String locutusSessionId;

    OmniTicketNewTicketNotice(JSONObject data) throws JSONException {
        super(data);
        // A payload without this key makes getString throw, so construction fails rather than
        // leaving the field null.
        this.locutusSessionId = data.getString(LOCUTUSSESSION_JSON_KEY);
    }

    public OmniTicketNewTicketNotice(String ticketKey, String actor, Date date, String locutusSessionId) {
        super(ticketKey, actor, date);
        this.locutusSessionId = locutusSessionId;
    }

    @Override
    public JSONObject getData(ClientDTO.ClientType clientType) throws JSONException {
        JSONObject data = super.getData(clientType);
        data.put(LOCUTUSSESSION_JSON_KEY, this.locutusSessionId);
        return data;
    }

    @Override
    protected AbstractPushNotice internalClone() {
        return new OmniTicketNewTicketNotice(getTicketKey(), getActor(), getDate(), getLocutusSessionId());
    }

    private String getLocutusSessionId() {
        return locutusSessionId;
    }
}
