/*
 * Contact field whose value is a phone number, held as a NumberDTO next to the fields inherited
 * from ContactFieldDTO.
 */
package se.valtatix.api.internal.dto;

public class NumberContactFieldDTO extends ContactFieldDTO {

    protected static final String DTO_SUBTYPE = "NumberContactsDTO";

    private NumberDTO number;

    public NumberDTO getNumber() {
        return number;
    }

    public void setNumber(NumberDTO number) {
        this.number = number;
    }
}
