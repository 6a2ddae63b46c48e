/*
 * Declares the /integrationaccess endpoints for integration access tokens: listing, updating and
 * creating tokens scoped to an extension key in the path, creating one without that key via
 * /tokens, and listing the access domains whose keys the create calls take. Responses are UTF-8
 * JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.IntegrationAccessDTO;
import se.valtatix.api.internal.dto.IntegrationAccessDomainDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IntegrationAccessDomainEntityKey;
import se.valtatix.api.internal.entity.IntegrationAccessEntityKey;

@Produces("application/json;charset=utf-8")
@Path("/integrationaccess")
public interface IntegrationAccessResource {

	@GET
	@Path("/{extensionEntityKey}/tokens")
	List<IntegrationAccessDTO> getIntegrationAccessTokens(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey);
	
	/**
	 * The update takes both keys from the path and the token from a JSON body, and returns a list
	 * of IntegrationAccessDTO rather than the single updated token.
	 */
	@PUT
	@Consumes("application/json;charset=utf-8")
	@Path("/{extensionEntityKey}/tokens/{integrationAccessEntityKey}")
	List<IntegrationAccessDTO> updateIntegrationAccessToken(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, @PathParam("integrationAccessEntityKey") IntegrationAccessEntityKey integrationAccessEntityKey, IntegrationAccessDTO integrationAccessDTO);
	
	@POST
	@Consumes("*/*")
	@Path("/{extensionEntityKey}/tokens")
	IntegrationAccessDTO createIntegrationAccessToken(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, @QueryParam("integrationAccessDomainEntityKey") IntegrationAccessDomainEntityKey integrationAccessDomainEntityKey, @QueryParam("description") String description);
	
	@POST
	@Consumes("*/*")
	@Path("/tokens")
	IntegrationAccessDTO createIntegrationAccessTokenForLoggedInUser(@QueryParam("integrationAccessDomainEntityKey") IntegrationAccessDomainEntityKey integrationAccessDomainEntityKey, @QueryParam("description") String description);

	@GET
	@Path("/domains")
	List<IntegrationAccessDomainDTO> getIntegrationAccessDomains();
	
}
