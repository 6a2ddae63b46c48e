/*
 * Immutable phone number that serializes as just its E.164 string and keeps the raw input when
 * conversion fails.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

import se.valtatix.api.internal.PhoneNumberUtils;
import se.valtatix.api.internal.annotation.PersonalData;

public class PhoneNumberDTO implements Serializable
{
	private static final long serialVersionUID = 1L;

	@PersonalData private final String mE164number;

	@PersonalData
	private final String unknownFormatNumber;

	private PhoneNumberDTO()
	{
		this(null);
	}

	/**
	 * If PhoneNumberUtils returns null for a non-null input, the raw text is kept in
	 * unknownFormatNumber; a null input or a converted number leaves it null, so isUnknownFormat
	 * is true only for input that could not be converted.
	 */
	public PhoneNumberDTO(String e164number)
	{
		mE164number = PhoneNumberUtils.convertToE164(e164number);
		unknownFormatNumber = e164number != null && mE164number != null ? null : e164number;
	}

	@Deprecated
	public boolean isUnknown()
	{
		return getUnknown();
	}

	public Boolean getUnknown()
	{
		return mE164number == null;
	}

	public Boolean isUnknownFormat()
	{
		return unknownFormatNumber != null;
	}

	@JsonValue
	public String getE164()
	{
		return mE164number;
	}

	public String getUnknownFormatNumber()
	{
		return unknownFormatNumber;
	}
}
