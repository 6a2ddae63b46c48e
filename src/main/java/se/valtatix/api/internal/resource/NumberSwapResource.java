/*
 * Declares the JAX-RS contract for number swaps under /numberswap; the interface sets no media
 * type, so each method names its own. The base path is split by HTTP method into POST, PUT and
 * GET, and cancellation is a DELETE addressed by account key and swap type.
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

import se.valtatix.api.internal.dto.MassEditExtensionDTO;
import se.valtatix.api.internal.dto.NumberSwapDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.FlowAccountEntityKey;

@Path("/numberswap")
public interface NumberSwapResource {

	@POST
	@Path("/")
	@Consumes("application/json;charset=utf-8")
	@Produces("application/json;charset=utf-8")
	NumberSwapDTO scheduleSwap(NumberSwapDTO dto);

	@PUT
	@Path("/")
	@Consumes("application/json;charset=utf-8")
	@Produces("application/json;charset=utf-8")
	MassEditExtensionDTO swapImmediately(NumberSwapDTO dto);

	/**
	 * Each repeated extensions query parameter is converted into an ExtensionEntityKey.
	 */
	@GET
	@Path("/")
	@Consumes("application/json;charset=utf-8")
	@Produces("application/json;charset=utf-8")
	List<NumberSwapDTO> getScheduledSwaps(@QueryParam("extensions") List<ExtensionEntityKey> extensionKeys);

	@DELETE
	@Path("/{flowAccountEntityKey}/{swapType}")
	@Consumes("*/*")
	void cancelSwap(
			@PathParam("flowAccountEntityKey") FlowAccountEntityKey flowAccountEntityKey,
			@PathParam("swapType") String swapType);
}
