/*
 * Wraps one extension's user rights list, and the getter is marked @NotNull for Bean Validation.
 * The setter returns void, so unlike the chaining setters of the other DTOs here it cannot be
 * chained.
 */
package se.valtatix.api.internal.v2.userrights;

import java.util.List;

import javax.validation.constraints.NotNull;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ExtensionUserRightsV2DTO extends IdentifiableEntity<ExtensionEntityKey> {

	private List<UserRightV2DTO> userRights;

	@NotNull
	public List<UserRightV2DTO> getUserRights() {
		return userRights;
	}

	public void setUserRights(List<UserRightV2DTO> userRightV2DTOs) {
		this.userRights = userRightV2DTOs;
	}
}
