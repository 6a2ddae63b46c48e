/*
 * JAX-RS resource under /clientlogs that accepts a client log entry posted as JSON.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import se.valtatix.api.internal.dto.ClientLogDTO;

@Path("/clientlogs")
public interface ClientLogResource {

	/**
	 * JAX-RS converts the path segment into the ClientLogType enum, and the void return sends no
	 * response body.
	 */
	@POST
	@Path("/{clientLogType}")
	@Consumes("application/json;charset=utf-8")
	void createLog(@PathParam("clientLogType") ClientLogDTO.ClientLogType clientLogType, ClientLogDTO clientLog);
}
