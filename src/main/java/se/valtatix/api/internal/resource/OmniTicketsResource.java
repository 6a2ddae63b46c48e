/*
 * JAX-RS contract under /tickets for listing, reading and changing tickets and their members,
 * notes and events, in UTF-8 JSON except for one plain-text count. Most list endpoints page
 * through pageSize and pageNumber query parameters, which default to 25 and page 0. Literal paths
 * such as /all, /open, /archived and /displayTicketTab sit beside the /{ticketEntityKey} template.
 * JAX-RS prefers literal segments when matching, so those names are never read as ticket keys.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.OmniInternalNoteDTO;
import se.valtatix.api.internal.dto.OmniTicketDTO;
import se.valtatix.api.internal.dto.OmniTicketEventDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.OmniTicketEntityKey;

@Path("/tickets")
public interface OmniTicketsResource {
	/**
	 * Adding a note uses PUT on the notes sub-path, and the response is the note DTO rather than
	 * the ticket.
	 */
	@PUT
	@Path("/{ticketEntityKey}/internalNotes")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OmniInternalNoteDTO addInternalNote(@PathParam("ticketEntityKey") OmniTicketEntityKey ticketEntityKey, OmniInternalNoteDTO internalNote);

	/**
	 * Members arrive as a JSON array of extension keys in the body, and a whole ticket DTO is
	 * returned. removeMember, by contrast, takes one key in the path.
	 */
	@PUT
	@Path("/{ticketEntityKey}/members")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OmniTicketDTO addMembers(@PathParam("ticketEntityKey") OmniTicketEntityKey ticketEntityKey, List<ExtensionEntityKey> members);

	/**
	 * Returns only a count, as a JSON number. A client can pair it with fetchRelatedTickets to
	 * work out the pages: 60 related tickets at pageSize 25 give pages 0, 1 and 2.
	 */
	@GET
	@Path("/{ticketEntityKey}/relatedCount")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	Long countRelatedTickets(@PathParam("ticketEntityKey") OmniTicketEntityKey ticketEntityKey);

	/**
	 * Creation reads no body parameter; both identifiers come from the query string, and a missing
	 * one binds as null because no default is declared.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OmniTicketDTO createTicket(@QueryParam("visitorId") String visitorId, @QueryParam("locutusSessionId") String locutusSessionId);

	/**
	 * Related tickets page like the other lists, so with the defaults page 0 covers the first 25.
	 */
	@GET
	@Path("/{ticketEntityKey}/related")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<OmniTicketDTO> fetchRelatedTickets(@PathParam("ticketEntityKey") OmniTicketEntityKey ticketEntityKey, @QueryParam("pageSize") @DefaultValue("25") Integer pageSize, @QueryParam("pageNumber") @DefaultValue("0") Integer pageNumber);

	@GET
	@Path("/all")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<OmniTicketDTO> getAllTickets(@QueryParam("pageSize") @DefaultValue("25") Integer pageSize, @QueryParam("pageNumber") @DefaultValue("0") Integer pageNumber);

	/**
	 * The archive list defaults to 20 per page, not 25. Clients that page archived and open
	 * tickets with defaults therefore get different page sizes.
	 */
	@GET
	@Path("/archived")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<OmniTicketDTO> getArchivedTickets(@QueryParam("pageSize") @DefaultValue("20") Integer pageSize, @QueryParam("pageNumber") @DefaultValue("0") Integer pageNumber);

	@GET
	@Path("/displayTicketTab")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	Boolean getDisplayTicketTab();

	/**
	 * This count is served as text/plain rather than JSON, so the body is a bare number. Its
	 * literal path under /open wins over /{ticketEntityKey}.
	 */
	@GET
	@Path("/open/assignedtomecount")
	@Produces(MediaType.TEXT_PLAIN)
	Long getNumberOfOpenTicketsAssignedToUser();

	@GET
	@Path("/open")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<OmniTicketDTO> getOpenTickets(@QueryParam("pageSize") @DefaultValue("25") Integer pageSize, @QueryParam("pageNumber") @DefaultValue("0") Integer pageNumber);

	@GET
	@Path("/open/assignedtome")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<OmniTicketDTO> getOpenTicketsAssignedToUser(@QueryParam("pageSize") @DefaultValue("25") Integer pageSize, @QueryParam("pageNumber") @DefaultValue("0") Integer pageNumber);

	@GET
	@Path("/open/unassigned")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<OmniTicketDTO> getOpenUnassignedTickets(@QueryParam("pageSize") @DefaultValue("25") Integer pageSize, @QueryParam("pageNumber") @DefaultValue("0") Integer pageNumber);

	/**
	 * since is a Long with no default, so leaving it out binds null.
	 */
	@GET
	@Path("/recentlyUpdated")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<OmniTicketDTO> getRecentlyUpdatedTickets(@QueryParam("since") Long since, @QueryParam("pageSize") @DefaultValue("25") Integer pageSize, @QueryParam("pageNumber") @DefaultValue("0") Integer pageNumber);

	/**
	 * JAX-RS parameter conversion turns the path segment into an OmniTicketEntityKey, so the
	 * segment's string form must be one that type accepts.
	 */
	@GET
	@Path("/{ticketEntityKey}")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OmniTicketDTO getTicket(@PathParam("ticketEntityKey") OmniTicketEntityKey ticketEntityKey);

	@GET
	@Path("/{ticketEntityKey}/events")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<OmniTicketEventDTO> getTicketEvents(@PathParam("ticketEntityKey") OmniTicketEntityKey ticketEntityKey);

	/**
	 * Marked deprecated; unlike the other ticket lists, it takes no paging parameters and sits on
	 * the bare /tickets GET.
	 */
	@Deprecated
	@GET
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<OmniTicketDTO> getTickets();

	/**
	 * Both keys come from the path, and the response is a ticket DTO, not the removed member.
	 */
	@DELETE
	@Path("/{ticketEntityKey}/members/{extensionEntityKey}")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OmniTicketDTO removeMember(@PathParam("ticketEntityKey") OmniTicketEntityKey ticketEntityKey, @PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey);

	/**
	 * The SMS text travels in the same note DTO used for internal notes. The parameter is named
	 * ticketKey but binds the ticketEntityKey segment.
	 */
	@POST
	@Path("/{ticketEntityKey}/sms")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OmniInternalNoteDTO sendSMS(@PathParam("ticketEntityKey") OmniTicketEntityKey ticketKey, OmniInternalNoteDTO smsMessage);

	/**
	 * Update has no path key, so the only place the ticket to change can be identified is inside
	 * the body.
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OmniTicketDTO updateTicket(OmniTicketDTO ticket);
}
