/*
 * JAX-RS contract under /portingstatus. Two POSTs return links as plain text, while the remaining
 * calls address a porting by a hash string in the path to read it, update it, send it or list its
 * dates.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.PortingStatusDTO;
import se.valtatix.api.internal.dto.customerporting.CustomerPortingDTO;

@Path("/portingstatus")
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
public interface PortingStatusResource {

	/**
	 * This POST takes only a number query parameter, and text/plain overrides the class JSON
	 * default. Literal /link and /portingstatuslink outrank the POST on /{portinghash}.
	 */
	@POST
	@Path("/link")
	@Produces(MediaType.TEXT_PLAIN)
	String generatePortingLink(@QueryParam("number") String initialPhoneNumber);

	@GET
	@Path("/{portinghash}")
	PortingStatusDTO getPorting(@PathParam("portinghash") String hash);

	/**
	 * Dates come back as plain strings in a JSON array, not as date objects.
	 */
	@GET
	@Path("/dates/{portinghash}")
	List<String> getPortingDates(@PathParam("portinghash") String hash);

	@POST
	@Path("/portingstatuslink")
	@Produces(MediaType.TEXT_PLAIN)
	String getPortingStatusLink(CustomerPortingDTO customerPortingDTO);

	/**
	 * POST and PUT on /{portinghash} differ by method: POST reads no body, while PUT takes the
	 * changed status DTO.
	 */
	@POST
	@Path("/{portinghash}")
	PortingStatusDTO sendPorting(@PathParam("portinghash") String hash);

	@PUT
	@Path("/{portinghash}")
	PortingStatusDTO updatePorting(@PathParam("portinghash") String hash, PortingStatusDTO portingStatusDTO);
}
