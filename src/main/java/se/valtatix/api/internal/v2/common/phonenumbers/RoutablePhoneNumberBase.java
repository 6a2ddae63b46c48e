/*
 * Parses a raw phone string with a default region of SE and sorts it into a ValidationState, with
 * subclasses deciding through isValidType which number types count. A caller that asks for RAW
 * alone skips parsing entirely. The parsed number, raw string, state and requested formats are
 * shared with PhoneNumberFormatter, which toDto and getNumber build on each call. toDto is the
 * Jackson value, so a serialised instance is a DTO with the E164 or raw number, the validity, and
 * one formatted string per requested format.
 */
package se.valtatix.api.internal.v2.common.phonenumbers;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

abstract class RoutablePhoneNumberBase implements ValidatedNumber {

    /**
     * True only when the system property base.development is exactly "true"; the strict
     * constructor then skips its throw.
     */
    private static final boolean IS_TEST = System.getProperty("base.development") != null && System.getProperty("base.development").equals("true");

    private PhoneNumber phoneNumber;
    private String rawNumber;
    private ValidationState validationState;
    private Collection<PhoneNumberFormats> formats;


    /**
     * Leaves rawNumber, formats and validationState null, so isValid is false and toDto emits an
     * empty formats map.
     */
    public RoutablePhoneNumberBase(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public RoutablePhoneNumberBase(String rawNumber) {
        this(rawNumber, Collections.emptySet());
    }

    /**
     * Parsing is done before the state is computed, because createValidationState reads the
     * phoneNumber field and not its argument. A request for RAW alone marks the number
     * NOT_VALIDATED and skips parsing.
     */
    public RoutablePhoneNumberBase(String rawNumber, Collection<PhoneNumberFormats> formats) {
        this.formats = formats;
        this.rawNumber = rawNumber;

        if(isOnlyRaw(formats)){
            validationState = ValidationState.NOT_VALIDATED;
        } else {
            this.phoneNumber = createPhoneNumber(rawNumber);
            this.validationState = createValidationState(phoneNumber);
        }
    }

    @Override
    public boolean isValid() {
        return validationState == ValidationState.VALID;
    }

    private boolean isOnlyRaw(Collection<PhoneNumberFormats> formats) {
        // True only for a collection of exactly one element that is RAW; [RAW, E164] still parses.
        return formats != null && formats.size() == 1 && formats.stream().findFirst().get() == PhoneNumberFormats.RAW;
    }

    protected RoutablePhoneNumberBase(String rawNumber, boolean ignored) {
        // Delegates with an empty format set, which never counts as raw-only, so the number is
        // always parsed and classified before the check.
        this(rawNumber);
        if(!IS_TEST) {
            if (ignored && this.validationState != ValidationState.VALID) {
                throw new IllegalArgumentException("Number is not a valid fixed or mobile number - " + rawNumber);
            }
        }
    }

    @NotNull
    @JsonValue
    public DTO toDto() {
        PhoneNumberFormatter formatter = new PhoneNumberFormatter(phoneNumber, rawNumber);

        // The map stays null for a raw-only request and stays empty when formats is null or empty;
        // otherwise it gets one entry per requested format.
        Map<PhoneNumberFormats, String> formattedNumbers = new HashMap<>();
        if(isOnlyRaw(formats)){
             formattedNumbers = null;
        } else if(formats != null){
            for(PhoneNumberFormats format : formats) {
                formattedNumbers.put(format, formatter.format(format));
            }
        }

        RoutablePhoneNumberBase.DTO dto = new RoutablePhoneNumberBase.DTO();
        dto.formats = formattedNumbers;
        dto.validity = this.validationState;
        dto.number = this.getNumber();

        return dto;
    }

    public String getNumber(PhoneNumberFormats format){
        PhoneNumberFormatter formatter = new PhoneNumberFormatter(phoneNumber, rawNumber);
        return formatter.format(format);
    }

    /**
     * Returns the E164 form when a parsed number exists, and otherwise returns the raw input.
     */
    public String getNumber() {
        if(phoneNumber == null){
            return rawNumber;
        }
        return getNumber(PhoneNumberFormats.E164);
    }

    @JsonIgnore
    public int getCountryCallingCode(){
        // 0 signals that no number was parsed.
        return phoneNumber != null ? phoneNumber.getCountryCode() : 0;
    }

    @JsonIgnore
    public ValidationState createValidationState(PhoneNumber phoneNumber) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

        // An empty raw string counts as VALID before any parse result is looked at.
        if(rawNumber.isEmpty())
            return ValidationState.VALID;

        if(this.phoneNumber == null){
            return ValidationState.INVALID;
        }
        if(!phoneNumberUtil.isValidNumber(this.phoneNumber) ){
            return ValidationState.INVALID;
        }
        // Guards against a parsed number without a calling code, which would make the E164 and
        // PREFIX output meaningless.
        if(this.phoneNumber.getCountryCode() == 0){
            return ValidationState.INVALID;
        }

        PhoneNumberType type = phoneNumberUtil.getNumberType(this.phoneNumber);
        if(!isValidType(type)){
            return ValidationState.INVALID_TYPE;
        }

        return ValidationState.VALID;

    }

    private static PhoneNumber createPhoneNumber(String rawNumber) {
        String actualNumber = rawNumber;
        // Rewrites a leading international "00" prefix to "+", so "0046701234567" becomes
        // "+46701234567". Numbers without a prefix, such as "0701234567", are read as Swedish
        // through the SE default region.
        if(actualNumber.startsWith("00")){
            actualNumber = actualNumber.replaceFirst("00", "\\+");
        }
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            try {
                return phoneNumberUtil.parse(actualNumber, "SE");
            } catch (NumberParseException e) {
                // A parse failure yields null, which createValidationState reports as INVALID.
                return null;
            }

    }

    protected PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    protected abstract boolean isValidType(PhoneNumberType type);

    private enum ValidationState {
        /**
         * NOT_VALIDATED appears only for raw-only requests; INVALID_TYPE means the parse succeeded
         * but the subclass rejected the type.
         */
        VALID, INVALID_TYPE, INVALID, NOT_VALIDATED
    }

    /**
     * Fields are package-private and filled by toDto, and Jackson reads them through the getters.
     */
    protected static class DTO {
        Map<PhoneNumberFormats, String> formats;
        String number;
        ValidationState validity;

        @NotNull
        public String getNumber() {
            return this.number;
        }

        public Map<PhoneNumberFormats, String> getFormats() {
            return this.formats;
        }

        @NotNull
        public ValidationState getValidity() {
            return this.validity;
        }
    }
}
