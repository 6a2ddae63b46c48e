/*
 * Declares the JAX-RS contract for terminals: listing, adding, updating and deleting them, listing
 * terminal types, requesting a model named in plain text, fetching a per-type URL, checking BYOD,
 * and listing selectable extensions.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.ExtensionDTO;
import se.valtatix.api.internal.dto.TerminalDTO;
import se.valtatix.api.internal.dto.TerminalTypeDTO;
import se.valtatix.api.internal.entity.TerminalTypeEntityKey;

@Path("/terminal")
@Produces("application/json;charset=utf-8")
public interface TerminalResource {
	@GET
	List<TerminalDTO> getTerminals();

	/**
	 * Updating a single terminal returns a list of TerminalDTO rather than one object.
	 */
	@PUT
	@Consumes("application/json;charset=utf-8")
	List<TerminalDTO> updateTerminal(TerminalDTO terminal);

	@POST
	@Consumes("application/json;charset=utf-8")
	TerminalDTO addTerminal(TerminalDTO terminal);

	/**
	 * Deletes several terminals in one call, reading them from a JSON request body rather than
	 * from the path.
	 */
	@DELETE
	@Consumes("application/json;charset=utf-8")
	List<TerminalDTO> deleteTerminals(List<TerminalDTO> terminals);

	@GET
	@Path("/types")
	List<TerminalTypeDTO> getTerminalTypes();

	@POST
	@Consumes("text/plain")
	@Path("/request")
	void requestTerminal(String model);

	/**
	 * Takes the MAC address as a query parameter beside the terminal type key in the path, and
	 * returns the result as plain text.
	 */
	@GET
	@Path("/url/{terminalTypeEntityKey}")
	@Produces("text/plain")
	String getURL(@PathParam("terminalTypeEntityKey") TerminalTypeEntityKey terminalTypeEntityKey, @QueryParam("mac") String mac);

	@GET
	@Path("/byod")
	Boolean hasByod();

	@GET
	@Path("/extensions")
	List<ExtensionDTO> getAbbreviatedSelectableExtensions();
}
