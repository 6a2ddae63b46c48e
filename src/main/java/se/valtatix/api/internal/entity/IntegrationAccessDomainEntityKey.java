/*
 * Entity key of type "integrationaccessdomain" with an Integer id. It also publishes a fixed list
 * of access domain ids that are excluded by default, and fromString parses
 * "integrationaccessdomain-6" into id 6.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class IntegrationAccessDomainEntityKey extends EntityKey<Integer>  {

	private static final long serialVersionUID = 1L;
	
	private static final int ACCESS_DOMAIN_KEY_ID_IOS = 6;
	private static final int ACCESS_DOMAIN_KEY_ID_ANDROID = 7;
	private static final int ACCESS_DOMAIN_KEY_ID_WEB = 8;
	
    private static final String TYPE = "integrationaccessdomain";
    
    /**
     * Filled by an instance initializer of an anonymous ArrayList subclass, in order 6, 7, 8, from
     * the IOS, ANDROID and WEB constants; it stays an ordinary mutable list.
     */
    public static final List<Integer> defaultExcludedAccessDomains = new ArrayList<Integer>() {
		{ add(ACCESS_DOMAIN_KEY_ID_IOS); add(ACCESS_DOMAIN_KEY_ID_ANDROID); add(ACCESS_DOMAIN_KEY_ID_WEB); }
	};

    @JsonIgnore
	public IntegrationAccessDomainEntityKey(Integer accessDomainKeyId) {
        super(TYPE, accessDomainKeyId);
	}

	public static IntegrationAccessDomainEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new IntegrationAccessDomainEntityKey(extractIdInt(input));
    }
}
