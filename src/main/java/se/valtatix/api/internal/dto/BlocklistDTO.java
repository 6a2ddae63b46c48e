/*
 * Holds one blocklist entry as a mutable bean with a redirect target, a direction flag, links to a
 * profile and to a predefined blocklist, a matcher string, an edit-by-user flag and the exceptions
 * that apply to it. Every property has a plain getter and setter with no checks, so any of them
 * may be null. The exception list is stored as the same list object the caller passed in, so later
 * changes to that list show through.
 */
package se.valtatix.api.internal.dto;

import java.util.List;

import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.BlocklistEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

/**
 * DTO used to return blocklist entries.
 */
public class BlocklistDTO extends IdentifiableEntity<BlocklistEntityKey> {

	private static final long serialVersionUID = 1L;

	/**
	 * Only redirect carries the PersonalData marker in this class; matcher does not.
	 */
	@PersonalData
	private String					redirect;
	
	/**
	 * The Boolean wrappers here can hold null as well as true and false, so callers must handle
	 * all three states.
	 */
	private Boolean					isIncoming;
	private ProfileDTO            	profileDTO;
	private BlocklistPredefDTO		blocklistPredefDTO;
	private String					matcher;
	private Boolean					editByUser;
	private List<BlocklistExceptionDTO> blocklistExceptions;
	
	public BlocklistDTO() {
		super();
	}

	/*
	 * Getters and Setters
	 */

	public String getRedirect() { return redirect; }
	public void setRedirect(String redirect) { this.redirect = redirect; }
	
	public Boolean getIsIncoming() { return isIncoming; }
	public void setIsIncoming(Boolean isIncoming) { this.isIncoming = isIncoming; }
		
	public ProfileDTO getProfileDTO() { return profileDTO; }
	public void setProfileDTO(ProfileDTO profile) { this.profileDTO = profile; }
	
	public BlocklistPredefDTO getBlocklistPredefDTO() { return blocklistPredefDTO; }
	public void setBlocklistPredefDTO(BlocklistPredefDTO blocklistPredef) { this.blocklistPredefDTO = blocklistPredef; }
	
	public String getMatcher() { return matcher; }
	public void setMatcher(String matcher) { this.matcher = matcher; }
	
	public Boolean getEditByUser() { return editByUser; }
	public void setEditByUser(Boolean editByUser) { this.editByUser = editByUser; }
	
	public List<BlocklistExceptionDTO> getBlocklistExceptions() { return blocklistExceptions; }
	public void setBlocklistExceptions(List<BlocklistExceptionDTO> blocklistExceptions) { this.blocklistExceptions = blocklistExceptions; }
	
}
