/*
 * Carries a change of a ticket's status as previous and new string values, alongside the shared
 * ticket fields. The JSON constructor reads prevValue and newValue, getData adds them to the base
 * object under those keys, and internalClone copies the notice through the public constructor.
 */
package se.valtatix.api.internal.tpn.omni;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO;
import se.valtatix.api.internal.tpn.AbstractPushNotice;

public class OmniTicketStatusChangeNotice extends AbstractOmniTicketNotice {
    static final String PREV_VALUE_KEY = "prevValue";
    static final String NEW_VALUE_KEY = "newValue";

    private String prevValue;
    private String newValue;

    OmniTicketStatusChangeNotice(JSONObject data) throws JSONException {
        super(data);
        this.prevValue = data.getString(PREV_VALUE_KEY);
        this.newValue = data.getString(NEW_VALUE_KEY);

    }

    public OmniTicketStatusChangeNotice(String ticketKey, String actor, Date date, String prevValue, String newValue) {
        super(ticketKey, actor, date);
        this.prevValue = prevValue;
        this.newValue = newValue;
    }

    @Override
    public JSONObject getData(ClientDTO.ClientType clientType) throws JSONException {
        JSONObject data = super.getData(clientType);
        // These are put after super.getData, so the date, ticketKey and actor keys are already in
        // the object and these two keys sit beside them.
        data.put(PREV_VALUE_KEY, this.prevValue);
        data.put(NEW_VALUE_KEY, this.newValue);
        return data;
    }

    @Override
    protected AbstractPushNotice internalClone() {
        return new OmniTicketStatusChangeNotice(getTicketKey(), getActor(), getDate(), getPrevValue(), getNewValue());
    }

    private String getPrevValue() {
        return prevValue;
    }

    public String getNewValue() {
        return newValue;
    }
}
