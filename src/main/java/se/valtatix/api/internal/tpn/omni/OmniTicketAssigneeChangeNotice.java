/*
 * Carries a change of a ticket's assignee as a previous and a new value, alongside the shared
 * ticket fields. The JSON constructor reads the prevValue and newValue keys that getData adds to
 * the base object, and internalClone rebuilds a copy from the getters through the public
 * constructor.
 */
package se.valtatix.api.internal.tpn.omni;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO;
import se.valtatix.api.internal.tpn.AbstractPushNotice;

public class OmniTicketAssigneeChangeNotice extends AbstractOmniTicketNotice {
    static final String PREV_VALUE_KEY = "prevValue";
    static final String NEW_VALUE_KEY = "newValue";

    private String prevValue;
    private String newValue;

    OmniTicketAssigneeChangeNotice(JSONObject data) throws JSONException {
        super(data);
        // getString throws JSONException when a key is absent, so a payload without both values
        // fails construction.
        this.prevValue = data.getString(PREV_VALUE_KEY);
        this.newValue = data.getString(NEW_VALUE_KEY);
    }

    public OmniTicketAssigneeChangeNotice(String ticketKey, String actor, Date date, String prevValue, String newValue) {
        super(ticketKey, actor, date);
        this.prevValue = prevValue;
        this.newValue = newValue;
    }

    @Override
    public JSONObject getData(ClientDTO.ClientType clientType) throws JSONException {
        JSONObject data = super.getData(clientType);
        data.put(PREV_VALUE_KEY, this.prevValue);
        data.put(NEW_VALUE_KEY, this.newValue);
        return data;
    }

    @Override
    protected AbstractPushNotice internalClone() {
        return new OmniTicketAssigneeChangeNotice(getTicketKey(), getActor(), getDate(), getPrevValue(), getNewValue());
    }

    private String getPrevValue() {
        return prevValue;
    }

    public String getNewValue() {
        return newValue;
    }
}
