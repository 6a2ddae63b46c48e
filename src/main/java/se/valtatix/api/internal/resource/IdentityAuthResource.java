/*
 * Exposes one GET on /identity returning the list of IdentityAuthDTO as UTF-8 JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.IdentityAuthDTO;

@Produces("application/json;charset=utf-8")
@Path("/identity")
public interface IdentityAuthResource {

	@GET
	List<IdentityAuthDTO> getIdentities();

}
