/*
 * Phone number type that accepts only numbers libphonenumber classes as mobile or possibly mobile.
 * Parsing and validation come from RoutablePhoneNumberBase. The JSON creators go through the
 * strict constructor, so an invalid or non-mobile number fails deserialisation outside development
 * mode.
 */
package se.valtatix.api.internal.v2.common.phonenumbers;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;

import java.util.Collection;

public class RoutableMobileNumber extends RoutablePhoneNumberBase {

    public RoutableMobileNumber(PhoneNumber phoneNumber) {
        super(phoneNumber);
    }

    public RoutableMobileNumber(String rawNumber) {
        super(rawNumber);
    }

    public RoutableMobileNumber(String rawNumber, Collection<PhoneNumberFormats> formats) {
        super(rawNumber, formats);
    }

    protected RoutableMobileNumber(String rawNumber, boolean ignored) {
        // Forwards the flag as given, and the JSON creators pass true to demand a VALID state.
        super(rawNumber, ignored);
    }

    @JsonCreator
    public static RoutableMobileNumber fromString(RoutablePhoneNumberBase.DTO dto) {
        return new RoutableMobileNumber(dto.number, true);
    }

    @JsonCreator
    public static RoutableMobileNumber fromString(String rawNumber){
        return new RoutableMobileNumber(rawNumber, true);
    }
	
	@Override
	protected boolean isValidType(PhoneNumberType type) {
	    if(type == PhoneNumberType.MOBILE){
	        return true;
        } else if(type == PhoneNumberType.FIXED_LINE_OR_MOBILE){
	        return true;
        }
		return false;
	}
}
