/*
 * Integer-keyed entity key with the type tag "ptsreport", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class PTSReportEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "ptsreport";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static PTSReportEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new PTSReportEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public PTSReportEntityKey(Integer pTSReportId) {
        super(TYPE, pTSReportId);
    }

}
