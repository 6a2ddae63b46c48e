/*
 * Integer-keyed entity key with the type tag "queuelogin", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class QueueLoginEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "queuelogin";

    /**
     * Runs assertType with TYPE on the input first, then wraps the Integer that extractIdInt reads
     * from it.
     */
    public static QueueLoginEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new QueueLoginEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public QueueLoginEntityKey(Integer queueLoginId) {
        super(TYPE, queueLoginId);
    }

}
