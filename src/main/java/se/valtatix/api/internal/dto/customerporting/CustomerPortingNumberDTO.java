/*
 * Abstract base for one ported number, holding the number string and its ported date on top of the
 * identifiable entity key. Jackson writes and reads the concrete country subclass through a
 * "DTOSubtype" property whose value is one of the names listed below. A JSON body must carry that
 * property to be turned into the right subclass.
 */
package se.valtatix.api.internal.dto.customerporting;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.time.ZonedDateTime;

import se.valtatix.api.internal.dto.customerporting.property.HasNumberDTO;
import se.valtatix.api.internal.dto.customerporting.property.HasPortedDateDTO;
import se.valtatix.api.internal.entity.CustomerPortingNumberEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

@JsonTypeInfo(use= JsonTypeInfo.Id.NAME,
        include= JsonTypeInfo.As.PROPERTY,
        property="DTOSubtype")
@JsonSubTypes({
        // Each name here is the exact text expected in the "DTOSubtype" property; the Swedish,
        // Finnish and Norwegian subclasses hold the same string in their DTO_SUBTYPE constants.
        @JsonSubTypes.Type(value= SwedishPortingNumberDTO.class, name= "SwedishPortingNumberDTO"),
        @JsonSubTypes.Type(value= DanishPortingNumberDTO.class, name= "DanishPortingNumberDTO"),
        @JsonSubTypes.Type(value= FinnishPortingNumberDTO.class, name= "FinnishPortingNumberDTO"),
        @JsonSubTypes.Type(value= NorwegianPortingNumberDTO.class, name= "NorwegianPortingNumberDTO"),
        @JsonSubTypes.Type(value= UKPortingNumberDTO.class, name= "UKPortingNumberDTO")
})
public abstract class CustomerPortingNumberDTO extends IdentifiableEntity<CustomerPortingNumberEntityKey> implements HasNumberDTO, HasPortedDateDTO{

	private static final long serialVersionUID = 1L;

	private String number;
	private ZonedDateTime portedDate;

	public String getNumber() {
		return number;
	}

	public void setNumber(final String number) {
		this.number = number;
	}

    // Satisfies HasPortedDateDTO, just as the number accessors satisfy HasNumberDTO.
    @Override
	public ZonedDateTime getPortedDate() {
		return portedDate;
	}

	public void setPortedDate(final ZonedDateTime portedDate) {
		this.portedDate = portedDate;
	}
}
