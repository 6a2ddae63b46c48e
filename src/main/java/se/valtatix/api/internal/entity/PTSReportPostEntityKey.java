/*
 * Integer-keyed entity key with the type tag "ptsreportpost", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class PTSReportPostEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "ptsreportpost";

    public static PTSReportPostEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new PTSReportPostEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public PTSReportPostEntityKey(Integer pTSReportPostId) {
        super(TYPE, pTSReportPostId);
    }

}
