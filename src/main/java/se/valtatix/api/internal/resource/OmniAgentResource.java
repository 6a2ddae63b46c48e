/*
 * Exposes one JAX-RS GET at /omniagent that returns an OmniAgentDTO as JSON.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.OmniAgentDTO;

@Path("/omniagent")
@Produces("application/json;charset=utf-8")
public interface OmniAgentResource {
	@GET
	@Produces("application/json;charset=utf-8")
	OmniAgentDTO getOmniAgent();
}
