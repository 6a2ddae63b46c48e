/*
 * JAX-RS contract that serves one operator's bindings as UTF-8 JSON, optionally narrowed by type
 * filters.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.operator.BindingContentFilter;
import se.valtatix.api.internal.dto.operator.OperatorBindingDTO;
import se.valtatix.api.internal.entity.OperatorEntityKey;

@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
@Path("/operatorbindings")
public interface OperatorBindingResource {

	/**
	 * Each repeated type query value is converted to a BindingContentFilter, so two values give
	 * two filters. With no type parameter at all, JAX-RS binds an empty list.
	 */
	@GET
	@Path("/{operatorEntityKey}")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<OperatorBindingDTO> getOperatorBindings(@PathParam("operatorEntityKey") OperatorEntityKey operatorEntityKey, @QueryParam("type") List<BindingContentFilter> type);
}
