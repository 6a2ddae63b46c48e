/*
 * JAX-RS contract under /pbx that lists PBX entries, replaces them in bulk through a PUT with a
 * list body, and returns allowed service names as JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.pbxtable.PbxDTO;

@Path("/pbx")
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
public interface PbxResource {

	@GET
	@Path("/services")
	List<String> getAllowedPbxServices();

	@GET
	@Path("/")
	List<PbxDTO> listPbxs();

	@PUT
	@Path("/")
	List<PbxDTO> updatePbxDTOs(List<PbxDTO> dtos);
}
