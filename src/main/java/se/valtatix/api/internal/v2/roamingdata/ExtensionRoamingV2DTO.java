/*
 * Carries one extension's roaming data, keyed by the ExtensionEntityKey inherited from
 * IdentifiableEntity, as two lists: general roaming settings and provider-specific roaming
 * entries. Both lists stay null until set. Each setter returns this so calls can be chained.
 */
package se.valtatix.api.internal.v2.roamingdata;

import java.util.List;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ExtensionRoamingV2DTO extends IdentifiableEntity<ExtensionEntityKey> {

    private List<RoamingV2DTO> roamingSettings;
    private List<ProviderSpecificRoamingV2DTO> providerSpecificRoaming;

    public List<RoamingV2DTO> getRoamingSettings() {
        return roamingSettings;
    }

    /**
     * Stores the caller's list reference as given and accepts null.
     */
    public ExtensionRoamingV2DTO setRoamingSettings(List<RoamingV2DTO> roamingSettings) {
        this.roamingSettings = roamingSettings;
        return this;
    }

    public List<ProviderSpecificRoamingV2DTO> getProviderSpecificRoaming() {
        return providerSpecificRoaming;
    }

    public ExtensionRoamingV2DTO setProviderSpecificRoaming(List<ProviderSpecificRoamingV2DTO> providerSpecificRoaming) {
        this.providerSpecificRoaming = providerSpecificRoaming;
        return this;
    }
}
