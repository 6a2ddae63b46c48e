/*
 * Describes one top-up product: a data size held both as a number and as a display label, a
 * one-time cost, and the currency of that cost.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.TopupProductEntityKey;

public class TopupProductDTO extends IdentifiableEntity<TopupProductEntityKey> {

    private Integer dataSize;
    /**
     * The label is stored independently of dataSize, and nothing here keeps the two in step.
     */
    private String dataSizeLabel;
    /**
     * The cost carries no currency of its own, so it must be read together with the currency
     * field.
     */
    private Double oneTimeCost;
    private CurrencyDTO currency;

    public Integer getDataSize() {
        return dataSize;
    }

    public void setDataSize(Integer dataSize) {
        this.dataSize = dataSize;
    }

    public String getDataSizeLabel() {
        return dataSizeLabel;
    }

    public void setDataSizeLabel(String dataSizeLabel) {
        this.dataSizeLabel = dataSizeLabel;
    }

    public Double getOneTimeCost() {
        return oneTimeCost;
    }

    public void setOneTimeCost(Double oneTimeCost) {
        this.oneTimeCost = oneTimeCost;
    }

    public CurrencyDTO getCurrency() {
        return currency;
    }

    public void setCurrency(CurrencyDTO currency) {
        this.currency = currency;
    }
}
