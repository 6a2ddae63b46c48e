/*
 * Describes the roaming cut-off of one provider-specific roaming entry, identified by a
 * RoamingEntityV2Key. It records whether the cut-off can be reset, its cost-control state, its
 * price limit and how much roaming has been used. Every field is a boxed or object type, so each
 * reads as null until its setter is called. Setters return this for chaining.
 */
package se.valtatix.api.internal.v2.roamingdata;

import se.valtatix.api.internal.dto.MobileRoamingDTO;
import se.valtatix.api.internal.dto.PriceDTO;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.RoamingEntityV2Key;

public class ProviderSpecificRoamingV2DTO extends IdentifiableEntity<RoamingEntityV2Key> {

    /**
     * A Boolean rather than a boolean, so null stands for "not set" and is distinct from false.
     */
    private Boolean canResetRoamingCutOff;
    private MobileRoamingDTO.CostControlServiceState cutOffState;
    private PriceDTO cutOffLimit;
    /**
     * Usage is held as a percentage in a Float, and no range is enforced here.
     */
    private Float roamingUsagePercent;

    public Boolean getCanResetRoamingCutOff() {
        return canResetRoamingCutOff;
    }

    public ProviderSpecificRoamingV2DTO setCanResetRoamingCutOff(Boolean canResetRoamingCutOff) {
        this.canResetRoamingCutOff = canResetRoamingCutOff;
        return this;
    }

    public MobileRoamingDTO.CostControlServiceState getCutOffState() {
        return cutOffState;
    }

    public ProviderSpecificRoamingV2DTO setCutOffState(MobileRoamingDTO.CostControlServiceState cutOffState) {
        this.cutOffState = cutOffState;
        return this;
    }

    public PriceDTO getCutOffLimit() {
        return cutOffLimit;
    }

    public ProviderSpecificRoamingV2DTO setCutOffLimit(PriceDTO cutOffLimit) {
        this.cutOffLimit = cutOffLimit;
        return this;
    }

    public Float getRoamingUsagePercent() {
        return roamingUsagePercent;
    }

    public ProviderSpecificRoamingV2DTO setRoamingUsagePercent(Float roamingUsagePercent) {
        this.roamingUsagePercent = roamingUsagePercent;
        return this;
    }
}
