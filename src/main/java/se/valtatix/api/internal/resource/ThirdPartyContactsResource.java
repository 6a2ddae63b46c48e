package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.ThirdPartyContactDTO;

/**
 * Contacts synced from the user's own accounts (Google, Microsoft).
 */
@Path("/thirdpartycontacts")
@Produces("application/json;charset=utf-8")
public interface ThirdPartyContactsResource {

	@GET
	List<ThirdPartyContactDTO> listThirdPartyContacts();
}
