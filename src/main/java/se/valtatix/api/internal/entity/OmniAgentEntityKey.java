/*
 * Entity key of type "omniagent" with an int id. fromString checks the prefix and parses the rest,
 * so "omniagent-3" gives id 3.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OmniAgentEntityKey extends EntityKey<Integer>
{
	private static final long serialVersionUID = 1L;

	private static final String TYPE = "omniagent";

	@JsonIgnore
	public OmniAgentEntityKey(int omniAgentId) {
		super(TYPE, omniAgentId);
	}

	public static OmniAgentEntityKey fromString(String input) {
		assertType(TYPE, input);
		return new OmniAgentEntityKey(extractIdInt(input));
	}
}
