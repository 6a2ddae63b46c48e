/*
 * Entity key of type "installedapp" whose String id joins a provider type and an instance id with
 * a dash. It can be built from a raw id or from both parts, and the getters split the id back into
 * them.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import se.valtatix.api.internal.dto.appstore.ProviderType;

public class InstalledAppEntityKey extends EntityKey<String> {
    
    private static final long serialVersionUID = 1L;
    
    private static final String TYPE = "installedapp";

    @JsonIgnore
    public InstalledAppEntityKey(String id) {
        super(TYPE, id);
    }

    @JsonIgnore
    public InstalledAppEntityKey(ProviderType providerType, Integer instanceId) {
        // Instance 42 yields the provider type's string form followed by "-42", so the full key
        // contains two dashes.
        super(TYPE, String.format("%s-%s", providerType, instanceId));
    }

    /**
     * Only the first dash is cut, so the parsed id still holds both parts for the getters below.
     */
    public static InstalledAppEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new InstalledAppEntityKey(extractIdString(input));
    }
    
    @JsonIgnore
    public ProviderType getProviderType() {
        // Passes the text before the id's first dash to ProviderType.fromString.
        return ProviderType.fromString(getId().split("-")[0]);
    }
    
    @JsonIgnore
    public Integer getInstanceId() {
        // Parses the second dash-separated segment, so an id such as "x-42" returns 42, and a
        // non-numeric segment throws NumberFormatException.
        return Integer.valueOf(getId().split("-")[1]);
    }
    
}
