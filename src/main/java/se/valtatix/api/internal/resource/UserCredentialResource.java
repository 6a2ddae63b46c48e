/*
 * Declares the JAX-RS contract for user credentials tied to extensions: listing and adding them
 * per extension, a bulk lookup across many extensions, validating or reverting by token, and
 * removal by credential key.
 */
package se.valtatix.api.internal.resource;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.UserCredentialDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.UserCredentialEntityKey;

@Path("/usercredential")
@Produces("application/json;charset=utf-8")
public interface UserCredentialResource {
	@GET
	@Path("/{extensionEntityKey}")
	List<UserCredentialDTO> getUserCredentials(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey);

	@POST
	@Path("/{extensionEntityKey}")
	@Consumes("application/json;charset=utf-8")
	UserCredentialDTO addUserCredential(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, UserCredentialDTO userCredential);

	/**
	 * Uses POST for a bulk read because the extension keys arrive as a JSON list in the body. The
	 * result is a map keyed by ExtensionEntityKey.
	 */
	@POST
	@Consumes("application/json;charset=utf-8")
	Map<ExtensionEntityKey, List<UserCredentialDTO>> getUserCredentialsForMultipleExtensions(List<ExtensionEntityKey> extensionEntityKeys);

	/**
	 * Validate and revert take only a token from the path, with no request body and no response
	 * content.
	 */
	@PUT
	@Path("/validate/{token}")
	void validateUserCredential(@PathParam("token") String token);

	@PUT
	@Path("/revert/{token}")
	void revertUserCredential(@PathParam("token") String token);

	@DELETE
	@Path("/{userCredentialEntityKey}")
	void removeUserCredential(@PathParam("userCredentialEntityKey") UserCredentialEntityKey userCredentialEntityKey);
}
