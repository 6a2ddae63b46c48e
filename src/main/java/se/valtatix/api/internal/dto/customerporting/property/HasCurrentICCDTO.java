/*
 * Exposes a readable and writable current ICC string as a DTO property.
 */
package se.valtatix.api.internal.dto.customerporting.property;

public interface HasCurrentICCDTO extends HasDTOProperty {

    String getCurrentICC();

    void setCurrentICC(String currentICC);
}
