/*
 * Parses a comma-separated list of format names into PhoneNumberFormats values, in request order.
 */
package se.valtatix.api.internal.v2.common.phonenumbers;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class PhoneNumberFormatParam {

    private List<PhoneNumberFormats> formats;

    public PhoneNumberFormatParam(List<PhoneNumberFormats> formats) {
        this.formats = formats;
    }

    public List<PhoneNumberFormats> getFormats() {
        return formats;
    }

    @JsonCreator
    public static PhoneNumberFormatParam fromString(String key) {
        // Each name goes through PhoneNumberFormats.fromString, so unknown names become RAW and
        // duplicates are kept: "e164,foo" gives [E164, RAW].
        List<PhoneNumberFormats> formats = Arrays.stream(key.split(","))
                .map(PhoneNumberFormats::fromString)
                .collect(Collectors.toList());
        return new PhoneNumberFormatParam(formats);
    }
}
