/*
 * Renders one phone number in a requested PhoneNumberFormats style. format picks one of two paths.
 * When a parsed libphonenumber number is present, most styles come from PhoneNumberUtil or from
 * the number's fields. When no parsed number is present, the raw input string is echoed back.
 */
package se.valtatix.api.internal.v2.common.phonenumbers;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;

public class PhoneNumberFormatter {

    private PhoneNumber phoneNumber;
    private String rawNumber;

    public PhoneNumberFormatter(PhoneNumber phoneNumber, String rawNumber) {
        this.phoneNumber = phoneNumber;
        this.rawNumber = rawNumber;
    }


    /**
     * A null parsed number means parsing was skipped or failed, so only the raw string is
     * available.
     */
    public String format(PhoneNumberFormats format) {
        if (phoneNumber != null) {
            return formatWithE164(format);
        } else {
            return formatWithRaw(format);
        }
    }

    private String formatWithE164(PhoneNumberFormats format) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

        switch (format) {
            case RAW:
                return rawNumber;
            case E164:
                return phoneNumberUtil.format(phoneNumber, PhoneNumberFormat.E164);
            case NATIONAL:
                // The national number is held as a long and loses leading zeros, so they are added
                // back: one leading zero and 612345678 gives "0612345678".
                String leadingZeros = phoneNumber.isItalianLeadingZero()
                        ? repeat("0", phoneNumber.getNumberOfLeadingZeros()) : "";
                return leadingZeros + phoneNumber.getNationalNumber();
            case PREFIX:
                // Only the country calling code, for example "+46" for code 46.
                return "+" + phoneNumber.getCountryCode();
            case INTERNATIONAL_PRETTY:
                return phoneNumberUtil.format(phoneNumber, PhoneNumberFormat.INTERNATIONAL);
            case NATIONAL_PRETTY:
                return phoneNumberUtil.format(phoneNumber, PhoneNumberFormat.NATIONAL);
            default:
                return "";
        }
    }


    /**
     * PREFIX has no case here, so it reaches default and yields an empty string.
     */
    private String formatWithRaw(PhoneNumberFormats format) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

        switch (format) {
            case RAW:
                return rawNumber;
            case E164:
                return rawNumber;
            case NATIONAL:
                return rawNumber;
            case INTERNATIONAL_PRETTY:
                return rawNumber;
            case NATIONAL_PRETTY:
                return rawNumber;
            default:
                return "";
        }
    }

    private String repeat(String pattern, int count) {
        // Builds count NUL characters and replaces each one with pattern, so count 2 and "0" give
        // "00".
        return new String(new char[count]).replace("\0", pattern);
    }
}
