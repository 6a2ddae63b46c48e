/*
 * Phone number type that accepts only non-mobile, non-VOIP, known number types. Parsing and
 * validation live in RoutablePhoneNumberBase, and this class supplies only the type check. The
 * JSON creators build instances through the strict constructor, which rejects numbers that do not
 * validate.
 */
package se.valtatix.api.internal.v2.common.phonenumbers;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;

import java.util.Collection;

public class RoutableFixedNumber extends RoutablePhoneNumberBase {

    public RoutableFixedNumber(Phonenumber.PhoneNumber phoneNumber){
        super(phoneNumber);
    }

    public RoutableFixedNumber(String rawNumber) {
        super(rawNumber);
    }

    public RoutableFixedNumber(String rawNumber, Collection<PhoneNumberFormats> formats) {
        super(rawNumber, formats);
    }

    protected RoutableFixedNumber(String rawNumber, boolean ignored) {
        // Passes true whatever the argument, so every instance built here throws unless the number
        // is VALID, outside development mode.
        super(rawNumber, true);
    }

    @JsonCreator
    public static RoutableFixedNumber fromString(RoutablePhoneNumberBase.DTO dto) {
        return new RoutableFixedNumber(dto.number, true);
    }

    @JsonCreator
    public static RoutableFixedNumber fromString(String rawNumber){
        return new RoutableFixedNumber(rawNumber, true);
    }
	
	@Override
	protected boolean isValidType(PhoneNumberType type) {
        if(type == PhoneNumberType.UNKNOWN){
            return false;
        } else if(type == PhoneNumberType.VOIP){
            return false;
        } else if(type == PhoneNumberType.MOBILE){
            return false;
        }
        return true;
	}
}
