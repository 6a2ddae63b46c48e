/*
 * Exposes a readable and writable number string; CustomerPortingNumberDTO implements it.
 */
package se.valtatix.api.internal.dto.customerporting.property;

public interface HasNumberDTO extends HasDTOProperty {

    String getNumber();

    void setNumber(String number);
}
