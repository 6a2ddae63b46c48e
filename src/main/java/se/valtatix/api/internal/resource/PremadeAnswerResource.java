/*
 * JAX-RS CRUD contract under /premadeAnswers with UTF-8 JSON bodies. Create and list live at the
 * root, while update and delete are addressed by the answer key in the path.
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
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.PremadeAnswerDTO;
import se.valtatix.api.internal.entity.PremadeAnswerEntityKey;

@Path("/premadeAnswers")
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
public interface PremadeAnswerResource {

	@POST
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	PremadeAnswerDTO createPremadeAnswer(PremadeAnswerDTO premadeAnswerDTO);

	/**
	 * Delete returns void, which JAX-RS sends as 204 No Content.
	 */
	@DELETE
	@Path("/{premadeAnswerEntityKey}")
	void deletePremadeAnswer(@PathParam("premadeAnswerEntityKey") PremadeAnswerEntityKey premadeAnswerEntityKey);

	@GET
	List<PremadeAnswerDTO> getPremadeAnswers();

	/**
	 * The path key picks which answer is replaced, and the body carries the new content.
	 */
	@PUT
	@Path("/{premadeAnswerEntityKey}")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	PremadeAnswerDTO updatePremadeAnswer(@PathParam("premadeAnswerEntityKey") PremadeAnswerEntityKey premadeAnswerEntityKey, PremadeAnswerDTO premadeAnswerDTO);
}
