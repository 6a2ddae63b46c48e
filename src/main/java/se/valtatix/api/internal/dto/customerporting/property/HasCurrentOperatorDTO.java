/*
 * Exposes a readable and writable current operator string as a DTO property.
 */
package se.valtatix.api.internal.dto.customerporting.property;

public interface HasCurrentOperatorDTO extends HasDTOProperty {

    String getCurrentOperator();

    void setCurrentOperator(String currentOperator);
}
