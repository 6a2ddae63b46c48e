/*
 * Declares three read-only endpoints that return VariableDTO lists: one at the root, and separate
 * lists under /ivr and /webhook.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.VariableDTO;

@Path("/variables")
@Produces("application/json;charset=utf-8")
public interface VariableResource {
	@GET
	@Path("/ivr")
	List<VariableDTO> getIvrVariables();

	@GET
	List<VariableDTO> getVariables();

	@GET
	@Path("/webhook")
	List<VariableDTO> getWebhookVariables();
}
