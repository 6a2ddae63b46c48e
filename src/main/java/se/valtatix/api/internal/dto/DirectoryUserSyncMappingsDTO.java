/*
 * Serializable carrier for a string-to-string map of contact field mappings used when syncing
 * directory users.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.Map;

public class DirectoryUserSyncMappingsDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored and returned as the same reference with no copy, and null until set.
     */
    private Map<String, String> contactFieldMappings;

    public Map<String, String> getContactFieldMappings() {
        return contactFieldMappings;
    }

    public void setContactFieldMappings(Map<String, String> contactFieldMappings) {
        this.contactFieldMappings = contactFieldMappings;
    }
}
