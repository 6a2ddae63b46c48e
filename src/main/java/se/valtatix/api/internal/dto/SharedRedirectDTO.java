/*
 * Adds to ReferNodeDTO a single SharedExtensionEntityKey, which is read and written through the
 * two accessors.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.SharedExtensionEntityKey;

public class SharedRedirectDTO extends ReferNodeDTO {

    /**
     * Null until set; no other state in this class depends on it.
     */
    private SharedExtensionEntityKey sharedExtensionEntityKey;

    public SharedExtensionEntityKey getSharedExtensionEntityKey() {
        return sharedExtensionEntityKey;
    }

    public void setSharedExtensionEntityKey(SharedExtensionEntityKey sharedExtensionEntityKey) {
        this.sharedExtensionEntityKey = sharedExtensionEntityKey;
    }
}
