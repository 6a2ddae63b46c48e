/*
 * Holds one phone number in several renderings (raw number, national format, pretty national
 * number, E.164), along with its country code, prefix and operator and a NumberType
 * classification. It also converts to and from org.json objects. fromJSON and toJSON carry only
 * number, type, countryCode, nationalFormat, prefix, prettyNationalNumber and operator. The e164
 * and unknown fields are not read or written by them.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.annotation.PersonalData;

public class NumberDTO implements Serializable {

    @PersonalData
    private String countryCode;

    @PersonalData
    private String nationalFormat;

    @PersonalData
    private String number;

    private String operator;

    private String prefix;

    @PersonalData
    private String prettyNationalNumber;

    private NumberType type;

    @PersonalData
    private String e164;
    /**
     * Primitive, so it reads false until setUnknown is called.
     */
    private boolean unknown;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public NumberType getType() {
        return type;
    }

    public void setType(NumberType type) {
        this.type = type;
    }

    public String getE164() {
        return e164;
    }

    public void setE164(String e164) {
        this.e164 = e164;
    }

    public String getNationalFormat() {
        return nationalFormat;
    }

    public void setNationalFormat(String nationalFormat) {
        this.nationalFormat = nationalFormat;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getPrettyNationalNumber() {
        return prettyNationalNumber;
    }

    public void setPrettyNationalNumber(String prettyNationalNumber) {
        this.prettyNationalNumber = prettyNationalNumber;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }

    /**
     * Returns null for a null object. It also returns null when the required "number" or "type"
     * key is absent, because getString then throws JSONException and the catch turns it into null.
     * The five other keys use optString, which does not throw for an absent key.
     */
    public static NumberDTO fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            NumberDTO dto = new NumberDTO();
            dto.setNumber(json.getString("number"));
            // An unrecognised type string does not fail the parse. For example, "e164" maps to
            // E164 and "landline" maps to UNKNOWN.
            dto.setType(NumberType.fromString(json.getString("type")));
            dto.setCountryCode(json.optString("countryCode"));
            dto.setNationalFormat(json.optString("nationalFormat"));
            dto.setPrefix(json.optString("prefix"));
            dto.setPrettyNationalNumber(json.optString("prettyNationalNumber"));
            dto.setOperator(json.optString("operator"));
            return dto;
        } catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * Mirror of fromJSON. The putOpt calls skip any optional field whose value is null, and the
     * method returns null if org.json raises JSONException.
     */
    public JSONObject toJSON() {
        try {
            JSONObject json = new JSONObject();
            json.put("number", getNumber());
            // A null type is passed on as null rather than calling toString on it, which would
            // throw.
            json.put("type", getType() == null ? null : getType().toString());
            json.putOpt("countryCode", getCountryCode());
            json.putOpt("nationalFormat", getNationalFormat());
            json.putOpt("prefix", getPrefix());
            json.putOpt("prettyNationalNumber", getPrettyNationalNumber());
            json.putOpt("operator", getOperator());
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    public enum NumberType {
        FUNCTION("function"),
        MISSING_CONTEXT("missing_context"),
        E164("e164"),
        NOT_A_NUMBER("not_a_number"),
        TECHNICAL_NUMBER("technical_number"),
        UNKNOWN("unknown");

        private final String value;

        NumberType(String value) {
            this.value = value;
        }

        /**
         * Matches on the constant name after upper-casing the input, not on the stored value. The
         * two agree because each value is the name in lower case, so "not_a_number" and
         * "NOT_A_NUMBER" both give NOT_A_NUMBER. Unmatched text gives UNKNOWN. The argument must
         * be non-null, because toUpperCase is called on it directly.
         */
        @JsonCreator
        public static NumberType fromString(String string) {
            try {
                return valueOf(string.toUpperCase());
            } catch (IllegalArgumentException e) {
                return UNKNOWN;
            }
        }

        @Override
        @JsonValue
        public String toString() {
            return this.value;
        }
    }

    public boolean getUnknown() {
        return unknown;
    }

    public void setUnknown(boolean unknown) {
        this.unknown = unknown;
    }
}
