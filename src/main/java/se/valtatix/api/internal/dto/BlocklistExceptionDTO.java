/*
 * Holds one exception to a blocklist as a single matcher string under its own key, with a
 * no-argument constructor and a plain accessor pair.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.BlocklistExceptionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

/**
 * DTO used to return blocklistexception entries.
 */
public class BlocklistExceptionDTO extends IdentifiableEntity<BlocklistExceptionEntityKey> {

	private static final long serialVersionUID = 1L;

	/**
	 * In this class the matcher, not a redirect, is the field marked as personal data.
	 */
	@PersonalData
	private String					matcher;
	
	public BlocklistExceptionDTO() {
		super();
	}

	/*
	 * Getters and Setters
	 */
	
	public String getMatcher() { return matcher; }
	public void setMatcher(String matcher) { this.matcher = matcher; }
}
