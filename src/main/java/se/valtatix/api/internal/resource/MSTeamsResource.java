/*
 * Exposes one GET on /msteams/manifest returning a TeamsZipPackage under the class-level JSON
 * media type.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.TeamsZipPackage;

@Produces("application/json;charset=utf-8")
@Path("/msteams")
public interface MSTeamsResource {
	@GET
	@Path("/manifest")
	TeamsZipPackage getTeamsZipPackage();

}
