/*
 * Entity key of type "connectedsimcard" with an int id. fromString checks the prefix and parses
 * the rest, so "connectedsimcard-6" gives id 6.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ConnectedSimCardEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    
    private static final String TYPE = "connectedsimcard";

    @JsonIgnore
    public ConnectedSimCardEntityKey(int id) {
        super(TYPE, id);
    }

    public static ConnectedSimCardEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ConnectedSimCardEntityKey(extractIdInt(input));
    }

}
