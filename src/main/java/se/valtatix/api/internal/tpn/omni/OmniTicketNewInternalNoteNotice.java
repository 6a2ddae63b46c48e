/*
 * Carries a new internal note on a ticket: its message key, the message text and the accounts
 * mentioned in it. Mentioned accounts are held as ExtensionEntityKey objects. The JSON constructor
 * parses each array string with fromString, and getData writes each key back with toString.
 * internalClone passes the getters' values to the public constructor, so the copy holds the same
 * mentionedAccounts collection object.
 */
package se.valtatix.api.internal.tpn.omni;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.tpn.AbstractPushNotice;

public class OmniTicketNewInternalNoteNotice extends AbstractOmniTicketNotice {
    private static final String MESSAGE_KEY_JSON_KEY = "messageKey";
    private static final String MESSAGE_JSON_KEY = "message";
    private static final String MENTIONED_ACCOUNTS_KEY = "mentionedAccounts";

    private String messageKey;
    private String message;
    private Collection<ExtensionEntityKey> mentionedAccounts;

    OmniTicketNewInternalNoteNotice(JSONObject data) throws JSONException {
        super(data);
        this.messageKey = data.getString(MESSAGE_KEY_JSON_KEY);
        this.message = data.getString(MESSAGE_JSON_KEY);
        // A missing mentionedAccounts key makes getJSONArray throw, while an empty array gives an
        // empty list.
        this.mentionedAccounts = getListOfStrings(data.getJSONArray(MENTIONED_ACCOUNTS_KEY));
    }

    public OmniTicketNewInternalNoteNotice(String ticketKey, String actor, Date date, String messageKey, String message, Collection<ExtensionEntityKey> mentionedAccounts) {
        super(ticketKey, actor, date);
        this.messageKey = messageKey;
        this.message = message;
        this.mentionedAccounts = mentionedAccounts;
    }

    @Override
    public JSONObject getData(ClientDTO.ClientType clientType) throws JSONException {
        JSONObject data = super.getData(clientType);
        data.put(MESSAGE_KEY_JSON_KEY, this.messageKey);
        data.put(MESSAGE_JSON_KEY, this.message);
        // Each key is written as its string, the form fromString reads back in the JSON constructor.
        data.put(MENTIONED_ACCOUNTS_KEY, new JSONArray(this.mentionedAccounts.stream().map(ExtensionEntityKey::toString).collect(Collectors.toList())));
        return data;
    }

    @Override
    protected AbstractPushNotice internalClone() {
        return new OmniTicketNewInternalNoteNotice(getTicketKey(), getActor(), getDate(), getMessageKey(), getMessage(), getMentionedAccounts());
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String getMessage() {
        return message;
    }

    public Collection<ExtensionEntityKey> getMentionedAccounts() {
        // Returns the stored collection itself, so changes made through it show in this notice and
        // in any clone made by internalClone.
        return mentionedAccounts;
    }

    /**
     * Builds a list of keys by passing each array string to fromString, in array order.
     */
    private List<ExtensionEntityKey> getListOfStrings(JSONArray jsonArray) {
        List<ExtensionEntityKey> lista = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // An element that getString rejects is skipped. Only JSONException is caught here,
                // so anything fromString throws reaches the caller.
                lista.add(ExtensionEntityKey.fromString(jsonArray.getString(i)));
            } catch (JSONException ex) {
            }
        }
        return lista;
    }
}
