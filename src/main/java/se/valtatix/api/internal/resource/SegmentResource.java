/*
 * Declares one POST endpoint that takes an event type from the type query parameter and has no
 * request body.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("/segment")
@Produces("application/json;charset=utf-8")
public interface SegmentResource {
	@POST
	void createSegmentEvent(@QueryParam("type") String eventType);
}
