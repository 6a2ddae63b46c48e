/*
 * Mutable bean for a SIM card keyed by SimCardEntityKey, holding a main-card flag, PIN, eSIM
 * profile, usage and roaming data. Each accessor reads or overwrites its field directly with no
 * checks, so any of them may be null.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.SimCardEntityKey;

public class SimCardDTO extends IdentifiableEntity<SimCardEntityKey> {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Boolean, so an unset flag stays null instead of defaulting to false.
     */
    private Boolean mainSimcard;
    private String pin1;
    private ESimProfileDTO eSimProfile;
    private MobileUsageDTO usage;
    private MobileRoamingDTO roamingData;

    @JsonProperty("mainSimcard")
    public Boolean isMainSimcard() {
        return mainSimcard;
    }

    public void setMainSimcard(Boolean mainSimcard) {
        this.mainSimcard = mainSimcard;
    }

    public String getPin1() {
        return pin1;
    }

    public void setPin1(String pin1) {
        this.pin1 = pin1;
    }

    public ESimProfileDTO getESimProfile() {
        return eSimProfile;
    }

    public void setESimProfile(ESimProfileDTO eSimProfile) {
        this.eSimProfile = eSimProfile;
    }

    public MobileUsageDTO getUsage() {
        return usage;
    }

    public void setUsage(MobileUsageDTO usage) {
        this.usage = usage;
    }

    public MobileRoamingDTO getRoamingData() {
        return roamingData;
    }

    public void setRoamingData(MobileRoamingDTO roamingData) {
        this.roamingData = roamingData;
    }

}
