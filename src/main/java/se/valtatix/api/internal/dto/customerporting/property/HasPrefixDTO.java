/*
 * Exposes a readable and writable prefix string; SwedishPortingNumberDTO implements it.
 */
package se.valtatix.api.internal.dto.customerporting.property;

public interface HasPrefixDTO extends HasDTOProperty {

    String getPrefix();

    void setPrefix(String prefix);
}
