/*
 * Pairs a price amount with its CurrencyDTO in a serializable holder. Both are stored by
 * reference, with no checks.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class PriceDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A Float amount; null means no price is set, and binary floating point cannot hold every
     * decimal amount exactly.
     */
    private Float price;
    private CurrencyDTO currency;

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public CurrencyDTO getCurrency() {
        return currency;
    }

    public void setCurrency(CurrencyDTO currency) {
        this.currency = currency;
    }
}
