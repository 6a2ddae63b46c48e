package se.valtatix.api.internal.dto;

public class CurrencyDTO {

    private String symbol;
    private CurrencySymbolPositionType symbolPositionType;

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
