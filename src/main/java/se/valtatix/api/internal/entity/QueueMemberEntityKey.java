/*
 * Integer-keyed entity key with the type tag "queuemember", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class QueueMemberEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "queuemember";

    public static QueueMemberEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new QueueMemberEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public QueueMemberEntityKey(Integer queueMemberId) {
        super(TYPE, queueMemberId);
    }

}
