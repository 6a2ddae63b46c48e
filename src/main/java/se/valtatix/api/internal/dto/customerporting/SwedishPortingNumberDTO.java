/*
 * Swedish variant of a ported number, adding a regNumber, a prefix and a preferred porting date to
 * the base number and ported date. Its accessors implement HasRegNumberDTO, HasPrefixDTO and
 * HasPreferredPortingDateDTO, so it can be handled through those property interfaces. Unlike the
 * Finnish and Norwegian variants, it carries a prefix instead of a number type.
 */
package se.valtatix.api.internal.dto.customerporting;

import java.time.ZonedDateTime;

import se.valtatix.api.internal.dto.customerporting.property.HasPreferredPortingDateDTO;
import se.valtatix.api.internal.dto.customerporting.property.HasPrefixDTO;
import se.valtatix.api.internal.dto.customerporting.property.HasRegNumberDTO;

public class SwedishPortingNumberDTO extends CustomerPortingNumberDTO implements HasPreferredPortingDateDTO, HasRegNumberDTO, HasPrefixDTO {
	
	protected static final String DTO_SUBTYPE = "SwedishPortingNumberDTO";

	private static final long serialVersionUID = 1L;
	
	private String regNumber;
	private String prefix;
	private ZonedDateTime preferredPortingDate;

	public ZonedDateTime getPreferredPortingDate() {
		return preferredPortingDate;
	}

	public void setPreferredPortingDate(final ZonedDateTime preferredPortingDate) {
		this.preferredPortingDate = preferredPortingDate;
	}

	public String getRegNumber() {
		return regNumber;
	}

	public void setRegNumber(final String regNumber) {
		this.regNumber = regNumber;
	}

    public String getPrefix() {
		return prefix;
	}

	public void setPrefix(final String prefix) {
		this.prefix = prefix;
	}

    @SuppressWarnings("unused")
    private ZonedDateTime getDate(final SwedishPortingNumberDTO dto) {
        return (dto.getPortedDate() != null) ? dto.getPortedDate() : dto.getPreferredPortingDate();
    }

}
