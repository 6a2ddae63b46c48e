/*
 * Pairs a product key with a monthly cost. The cost is held as an Integer, unlike the BigDecimal
 * costs in the bundle classes.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.ProductEntityKey;

public class BundleProductDTO extends IdentifiableEntity<ProductEntityKey> {
    private Integer monthCost;

    public Integer getMonthCost() {
        return monthCost;
    }

    public void setMonthCost(Integer monthCost) {
        this.monthCost = monthCost;
    }
}
