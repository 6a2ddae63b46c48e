/*
 * Describes a currency by name and symbol, plus whether the symbol goes before or after an amount.
 * It is a serializable holder whose accessors store and return values unchanged.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class CurrencyDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String symbol;
    /**
     * Null leaves the placement unset; the enum offers only PREFIX or POSTFIX, so any other layout
     * cannot be expressed.
     */
    private CurrencySymbolPositionType symbolPositionType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public CurrencySymbolPositionType getSymbolPositionType() {
        return symbolPositionType;
    }

    public void setSymbolPositionType(CurrencySymbolPositionType symbolPositionType) {
        this.symbolPositionType = symbolPositionType;
    }
}
