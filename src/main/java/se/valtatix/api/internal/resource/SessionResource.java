/*
 * Declares the JAX-RS contract for the logged-in session: reading it, checking a webapp version,
 * logging out with DELETE, and posting a new user language as JSON.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.LanguageDTO;
import se.valtatix.api.internal.dto.SessionDTO;
import se.valtatix.api.internal.util.RequestConfig;

@Path("/session")
@Produces("application/json;charset=utf-8")
public interface SessionResource {
	@GET
	SessionDTO getLoggedInSession(@QueryParam("include") @DefaultValue("") RequestConfig requestConfig);

	@Consumes("application/json;charset=utf-8")
	@GET
	@Path("/validateWebappVersion")
	boolean validateWebappVersion(@QueryParam("version") @DefaultValue("") String version);

	@DELETE
	void logout();

	@POST
	@Path("/userLanguage")
	@Consumes("application/json;charset=utf-8")
	LanguageDTO updateUserLanguage(LanguageDTO language);
}
