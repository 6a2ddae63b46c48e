/*
 * JAX-RS CRUD contract for operators under /operators. Create and list live at the root, while
 * get, update and delete are addressed by an operator key in the path, with JSON output.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.operator.OperatorDTO;
import se.valtatix.api.internal.entity.OperatorEntityKey;

@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
@Path("/operators")
public interface OperatorResource {

	@POST
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OperatorDTO createOperator(OperatorDTO operator);

	@DELETE
	@Path("/{operatorEntityKey}")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	void deleteOperator(@PathParam("operatorEntityKey") OperatorEntityKey operatorEntityKey);

	@GET
	@Path("/{operatorEntityKey}")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OperatorDTO getOperator(@PathParam("operatorEntityKey") OperatorEntityKey operatorEntityKey);

	@GET
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<OperatorDTO> getOperators();

	/**
	 * The key comes from the path separately from the body, and the path is what addresses the
	 * operator.
	 */
	@PUT
	@Path("/{operatorEntityKey}")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OperatorDTO updateOperator(@PathParam("operatorEntityKey") OperatorEntityKey operatorEntityKey, OperatorDTO operator);
}
