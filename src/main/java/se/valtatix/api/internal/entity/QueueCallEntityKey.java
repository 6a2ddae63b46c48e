/*
 * Integer-keyed entity key with the type tag "queuecall", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class QueueCallEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "queuecall";

    public static QueueCallEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new QueueCallEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public QueueCallEntityKey(Integer queueCallId) {
        super(TYPE, queueCallId);
    }

}
