/*
 * Integer-keyed entity key with the type tag "queuewave", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class QueueWaveEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "queuewave";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static QueueWaveEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new QueueWaveEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public QueueWaveEntityKey(Integer queueWaveId) {
        super(TYPE, queueWaveId);
    }

}
