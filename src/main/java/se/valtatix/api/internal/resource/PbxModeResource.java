/*
 * JAX-RS contract under /pbxmode that creates, lists, updates and deletes modes by name for a set
 * of extension keys. All responses with a body are UTF-8 JSON lists.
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
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.UpdateDTO;
import se.valtatix.api.internal.dto.pbxtable.PbxModeDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.v2.RequestParams.ExtensionList;

@Path("/pbxmode")
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
public interface PbxModeResource {

	/**
	 * Create, delete and update share the /{name} template and are separated only by HTTP method.
	 * Create and delete take the extension keys as a JSON array in the body.
	 */
	@POST
	@Path("/{name}")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<PbxModeDTO> createPbxMode(@PathParam("name") String name, List<ExtensionEntityKey> keys);

	/**
	 * Delete returns void, which JAX-RS sends as 204 with no response body.
	 */
	@DELETE
	@Path("/{name}")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	void deletePbxMode(@PathParam("name") String name, List<ExtensionEntityKey> keys);

	@GET
	@Path("/")
	List<PbxModeDTO> listPbxModes();

	/**
	 * The accounts filter arrives as one ExtensionList query value, unlike the JSON array bodies
	 * of create and delete.
	 */
	@GET
	@Path("/accounts")
	List<PbxModeDTO> listPbxModesByAccountIds(@QueryParam("keys") ExtensionList keys);

	/**
	 * The update body is an UpdateDTO typed over mode DTOs and extension keys, and the mode name
	 * comes from the path.
	 */
	@PUT
	@Path("/{name}")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<PbxModeDTO> updatePpbxMode(@PathParam("name") String name, UpdateDTO<PbxModeDTO, ExtensionEntityKey> update);

}
