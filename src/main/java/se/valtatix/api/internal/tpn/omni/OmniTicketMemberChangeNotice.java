/*
 * Records which extensions were added to and removed from a ticket, as two string lists next to
 * the shared ticket fields. The JSON constructor turns the two arrays into lists, and getData
 * writes them back under the same keys. internalClone builds a copy whose lists are new copies of
 * the originals.
 */
package se.valtatix.api.internal.tpn.omni;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO;
import se.valtatix.api.internal.tpn.AbstractPushNotice;

public class OmniTicketMemberChangeNotice extends AbstractOmniTicketNotice {
    private static final String ADDED_EXTENSIONS_JSON_KEY = "addedExtensions";
    private static final String REMOVED_EXTENSIONS_JSON_KEY = "removedExtensions";

    private List<String> addedExtensions;
    private List<String> removedExtensions;

    OmniTicketMemberChangeNotice(JSONObject data) throws JSONException {
        super(data);
        // getJSONArray throws when either key is missing, so both arrays must be present, even
        // when empty.
        JSONArray addedAccountsArray = data.getJSONArray(ADDED_EXTENSIONS_JSON_KEY);
        JSONArray removedAccountsArray = data.getJSONArray(REMOVED_EXTENSIONS_JSON_KEY);
        this.addedExtensions = getListOfStrings(addedAccountsArray);
        this.removedExtensions = getListOfStrings(removedAccountsArray);
    }

    public OmniTicketMemberChangeNotice(String ticketKey, String actor, Date date, List<String> addedExtensions, List<String> removedExtensions) {
        super(ticketKey, actor, date);
        this.addedExtensions = addedExtensions;
        this.removedExtensions = removedExtensions;
    }

    @Override
    public JSONObject getData(ClientDTO.ClientType clientType) throws JSONException {
        JSONObject data = super.getData(clientType);
        // An array is built from the list's elements, so an empty list is written as [] and read
        // back as an empty list.
        JSONArray addedExetensionsJSONArray = new JSONArray(this.addedExtensions);
        JSONArray removedExetensionsJSONArray = new JSONArray(this.removedExtensions);
        data.put(ADDED_EXTENSIONS_JSON_KEY, addedExetensionsJSONArray);
        data.put(REMOVED_EXTENSIONS_JSON_KEY, removedExetensionsJSONArray);
        return data;
    }

    @Override
    protected AbstractPushNotice internalClone() {
        return new OmniTicketMemberChangeNotice(getTicketKey(), getActor(), getDate(), getAddedExtensions(), getRemovedExtensions());
    }

    private List<String> getAddedExtensions() {
        // Collecting the stream into a new list gives the clone its own list instead of sharing
        // this one.
        return addedExtensions.stream().collect(Collectors.toList());
    }

    private List<String> getRemovedExtensions() {
        return removedExtensions.stream().collect(Collectors.toList());
    }

    private List<String> getListOfStrings(JSONArray jsonArray) {
        // A null or empty array yields the shared empty list from Collections, not a new
        // ArrayList.
        if (jsonArray == null || jsonArray.length() < 1) {
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // An element that getString rejects is skipped, so the list can be shorter than
                // the array.
                list.add(jsonArray.getString(i));
            } catch (JSONException ex) {
            }
        }
        return list;
    }
}
