/*
 * Integer-keyed entity key with the type tag "queue", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class QueueEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "queue";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static QueueEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new QueueEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public QueueEntityKey(Integer queueId) {
        super(TYPE, queueId);
    }

}
