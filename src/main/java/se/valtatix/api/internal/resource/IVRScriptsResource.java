/*
 * Exposes one GET on /ivrscripts returning the list of IVRScriptDTO as UTF-8 JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.IVRScriptDTO;

@Produces("application/json;charset=utf-8")
@Path("/ivrscripts")
public interface IVRScriptsResource {
	@GET
	List<IVRScriptDTO> getIVRScripts();
}
