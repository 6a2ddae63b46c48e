/*
 * Holds the cut-off reset counters of one roaming entry: the monthly maximum and how many resets
 * have been performed this month. Both are boxed Integers that stay null until set. Nothing in
 * this class compares them or keeps the count below the maximum. Setters return this for chaining.
 */
package se.valtatix.api.internal.v2.roamingdata;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.RoamingEntityV2Key;

public class RoamingV2DTO extends IdentifiableEntity<RoamingEntityV2Key> {

    private Integer cutOffResetMaxLimitMonthly;
    private Integer cutOffResetsPerformedThisMonth;

    public Integer getCutOffResetMaxLimitMonthly() {
        return cutOffResetMaxLimitMonthly;
    }

    public RoamingV2DTO setCutOffResetMaxLimitMonthly(Integer cutOffResetMaxLimitMonthly) {
        this.cutOffResetMaxLimitMonthly = cutOffResetMaxLimitMonthly;
        return this;
    }

    public Integer getCutOffResetsPerformedThisMonth() {
        return cutOffResetsPerformedThisMonth;
    }

    public RoamingV2DTO setCutOffResetsPerformedThisMonth(Integer cutOffResetsPerformedThisMonth) {
        this.cutOffResetsPerformedThisMonth = cutOffResetsPerformedThisMonth;
        return this;
    }
}
