/*
 * General routable phone number that accepts any known type except VOIP. Parsing, validation and
 * JSON output are inherited from RoutablePhoneNumberBase. Both JSON creators use the strict
 * constructor, so only VALID numbers deserialise outside development mode.
 */
package se.valtatix.api.internal.v2.common.phonenumbers;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;

import java.util.Collection;

public class RoutablePhoneNumber extends RoutablePhoneNumberBase {

    public RoutablePhoneNumber(PhoneNumber phoneNumber){
        super(phoneNumber);
    }

    public RoutablePhoneNumber(String rawNumber) {
        super(rawNumber);
    }

    public RoutablePhoneNumber(String rawNumber, Collection<PhoneNumberFormats> formats) {
        super(rawNumber, formats);
    }

    protected RoutablePhoneNumber(String rawNumber, boolean ignored) {
        super(rawNumber, ignored);
    }

    @JsonCreator
    public static RoutablePhoneNumber fromDto(RoutablePhoneNumberBase.DTO dto) {
        return new RoutablePhoneNumber(dto.number, true);
    }

    @JsonCreator
    public static RoutablePhoneNumber fromString(String rawNumber){
        return new RoutablePhoneNumber(rawNumber, true);
    }
	
	@Override
	protected boolean isValidType(PhoneNumberType type) {
        if(type == PhoneNumberType.UNKNOWN){
            return false;
        } else if(type == PhoneNumberType.VOIP){
            return false;
        }
        return true;
	}
}
