/*
 * Pairs a name with an integer amount. The only constructor takes both values, and either one can
 * later be replaced through its setter.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class RsfAmountDTO implements Serializable {

    private String rsfName;
    private Integer amount;

    /**
     * There is no no-argument constructor, so an instance can only be built with both values
     * given.
     */
    public RsfAmountDTO(String rsfName, Integer amount) {
        this.rsfName = rsfName;
        this.amount = amount;
    }

    public String getRsfName() {
        return rsfName;
    }

    public void setRsfName(String rsfName) {
        this.rsfName = rsfName;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }
}
