/*
 * Entity key of type "callgroup" with an Integer id; fromString turns "callgroup-15" into id 15
 * and rejects any other prefix.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class CallgroupEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    protected static final String TYPE = "callgroup";

    public static CallgroupEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new CallgroupEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public CallgroupEntityKey(Integer groupId) {
        super(TYPE, groupId);
    }

}
