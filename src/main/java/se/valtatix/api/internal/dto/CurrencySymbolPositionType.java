/*
 * Lists where a currency symbol sits: before the amount, or after it.
 */
package se.valtatix.api.internal.dto;

public enum CurrencySymbolPositionType {
    PREFIX,
    POSTFIX

}
