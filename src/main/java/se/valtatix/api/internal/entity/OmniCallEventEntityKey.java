/*
 * Entity key of type "omnicallevent" with a String id. fromString keeps all text after the first
 * dash, so "omnicallevent-a-b" gives id "a-b", inner dashes included.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OmniCallEventEntityKey extends EntityKey<String> {

    private static final long serialVersionUID = 1L;
    
    public static final String TYPE = "omnicallevent";
    
    @JsonIgnore
    public OmniCallEventEntityKey(String omniCallEventId) {
        super(TYPE, omniCallEventId);
    }
    
    public static OmniCallEventEntityKey fromString(String key) {
        assertType(TYPE, key);
        return new OmniCallEventEntityKey(extractIdString(key));
    }

}
