/*
 * JAX-RS contract under /ticketSettings for a ticket-settings document exchanged as UTF-8 JSON.
 * Create and fetch are addressed by a queue key in the path, while update is addressed by the
 * settings' own key. Changing existing settings therefore needs the settings key, not the queue
 * key.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.OmniTicketSettingDTO;
import se.valtatix.api.internal.entity.OmniTicketSettingEntityKey;
import se.valtatix.api.internal.entity.QueueEntityKey;

@Path("/ticketSettings")
public interface OmniTicketSettingResource {

	/**
	 * POST and GET share this path template and JAX-RS tells them apart only by HTTP method, so
	 * both read the segment as a queue key.
	 */
	@POST
	@Path("/{queueEntityKey}")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OmniTicketSettingDTO createTicketSettings(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey, OmniTicketSettingDTO ticketSettings);

	@GET
	@Path("/{queueEntityKey}")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OmniTicketSettingDTO fetchTicketSettings(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey);

	/**
	 * PUT on the same template reads the segment as a settings key, which is a different key type
	 * from the one create and fetch expect.
	 */
	@PUT
	@Path("/{ticketSettingEntityKey}")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OmniTicketSettingDTO updateTicketSettings(@PathParam("ticketSettingEntityKey") OmniTicketSettingEntityKey ticketSettingEntityKey, OmniTicketSettingDTO ticketSettings);
}
