/*
 * Holds the fields every ticket notice shares (a ticket key, an actor and a date) and moves them
 * to and from a JSON object. Subclasses call one of the two constructors, then add their own keys
 * to the object getData returns here, so the JSON constructor reads the same keys that getData
 * writes.
 */
package se.valtatix.api.internal.tpn.omni;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO;
import se.valtatix.api.internal.tpn.AbstractPushNotice;

public abstract class AbstractOmniTicketNotice extends AbstractPushNotice {
    private static final String TICKET_KEY_KEY = "ticketKey";
    static final String ACTOR_KEY = "actor";
    static final String DATE_KEY = "date";

    private String ticketKey;
    private String actor;
    private Date date;

    AbstractOmniTicketNotice(JSONObject data) throws JSONException {
        this.ticketKey = data.getString(TICKET_KEY_KEY);
        this.actor = data.getString(ACTOR_KEY);
        // The pattern carries milliseconds and a numeric zone offset such as +0100. If the string
        // fails to parse, date stays null; this includes the empty string that getData writes for
        // a null date.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            this.date = format.parse(data.getString(DATE_KEY));
        } catch (ParseException e) {
        }
        // Both constructors pass the ticket key to the inherited setThreadIdentifier, so notices
        // for one ticket carry the same identifier.
        setThreadIdentifier(ticketKey);
    }

    public AbstractOmniTicketNotice(String ticketKey, String actor, Date date) {
        this.ticketKey = ticketKey;
        this.actor = actor;
        this.date = date;
        setThreadIdentifier(ticketKey);
    }

    @Override
    public JSONObject getData(final ClientDTO.ClientType clientType) throws JSONException {
        JSONObject data = new JSONObject();
        // A new formatter is made on each call, so no SimpleDateFormat instance, which keeps
        // mutable state, is shared between threads.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        data.put(DATE_KEY, this.date == null ? "" : format.format(this.date));
        data.put(TICKET_KEY_KEY, this.ticketKey);
        data.put(ACTOR_KEY, this.actor);
        return data;
    }

    public String getTicketKey() {
        return ticketKey;
    }

    public String getActor() {
        return actor;
    }


    public Date getDate() {
        return date;
    }
}
