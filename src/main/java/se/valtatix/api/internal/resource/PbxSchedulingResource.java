/*
 * JAX-RS contract exposing one read-only GET at /pbxscheduling that returns the scheduling entries
 * as a UTF-8 JSON list.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.pbxtable.PbxSchedulingDTO;

@Path("/pbxscheduling")
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
public interface PbxSchedulingResource {

	@GET
	@Path("/")
	List<PbxSchedulingDTO> listPbxScheduling();
}
