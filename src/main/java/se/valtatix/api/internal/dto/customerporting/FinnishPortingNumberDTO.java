/*
 * Finnish variant of a ported number, adding a regNumber, a number type and a preferred porting
 * date to the base number and ported date. Each accessor pair implements one property interface,
 * so the object can be handled through HasRegNumberDTO, HasNumberTypeDTO or
 * HasPreferredPortingDateDTO without naming this class.
 */
package se.valtatix.api.internal.dto.customerporting;

import java.time.ZonedDateTime;

import se.valtatix.api.internal.dto.customerporting.property.HasNumberTypeDTO;
import se.valtatix.api.internal.dto.customerporting.property.HasPreferredPortingDateDTO;
import se.valtatix.api.internal.dto.customerporting.property.HasRegNumberDTO;
import se.valtatix.api.internal.util.NumberType;

public class FinnishPortingNumberDTO extends CustomerPortingNumberDTO implements HasPreferredPortingDateDTO, HasRegNumberDTO, HasNumberTypeDTO {

    protected static final String DTO_SUBTYPE = "FinnishPortingNumberDTO";

    private static final long serialVersionUID = 1L;

    private String regNumber;
    private NumberType type;
    private ZonedDateTime preferredPortingDate;

    @Override
    public ZonedDateTime getPreferredPortingDate() {
        return preferredPortingDate;
    }

    @Override
    public void setPreferredPortingDate(final ZonedDateTime preferredPortingDate) {
        this.preferredPortingDate = preferredPortingDate;
    }

    @Override
    public String getRegNumber() {
        return regNumber;
    }

    @Override
    public void setRegNumber(final String regNumber) {
        this.regNumber = regNumber;
    }

    @Override
    public NumberType getType() {
        return type;
    }

    @Override
    public void setType(final NumberType type) {
        this.type = type;
    }
}
