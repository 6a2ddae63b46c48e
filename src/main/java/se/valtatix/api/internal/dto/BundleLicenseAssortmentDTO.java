/*
 * Describes one license option in an assortment. The constructor wraps the license assortment id
 * and the country id into keys and keeps the bind time, monthly cost, one-time cost and
 * description as passed. No setters are declared, so these values are fixed once the object is
 * built.
 */
package se.valtatix.api.internal.dto;

import java.math.BigDecimal;

import se.valtatix.api.internal.entity.BundleLicenseAssortmentEntityKey;
import se.valtatix.api.internal.entity.CountryEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class BundleLicenseAssortmentDTO extends IdentifiableEntity<BundleLicenseAssortmentEntityKey> {
    private Integer bindTime;
    private BigDecimal monthCost;
    private BigDecimal oneTimeCost;
    private String description;
    private CountryEntityKey countryEntityKey;

    public BundleLicenseAssortmentDTO(Integer licenseAssortmentId, Integer bindTime, BigDecimal monthCost, BigDecimal oneTimeCost, String description, Integer countryId) {
        super();
        setKey(new BundleLicenseAssortmentEntityKey(licenseAssortmentId));
        this.bindTime = bindTime;
        this.monthCost = monthCost;
        this.oneTimeCost = oneTimeCost;
        this.description = description;
        // A country key is created even when countryId is null. Since no setter exists,
        // getCountryEntityKey never returns null.
        this.countryEntityKey = new CountryEntityKey(countryId);
    }

    public Integer getBindTime() {
        return bindTime;
    }

    public BigDecimal getMonthCost() {
        return monthCost;
    }

    public BigDecimal getOneTimeCost() {
        return oneTimeCost;
    }

    public String getDescription() {
        return description;
    }

    public CountryEntityKey getCountryEntityKey() {
        return countryEntityKey;
    }
}
