/*
 * JAX-RS contract for the push-receiving clients of one extension. Every call names the extension
 * in the path. Register and update take a ClientDTO as UTF-8 JSON, and unregister also names the
 * client by its account client key.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.ClientDTO;
import se.valtatix.api.internal.entity.AccountClientEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;

/**
 * The devices (clients) of an extension that receive its pushes.
 */
@Path("/clients")
@Produces("application/json;charset=utf-8")
public interface ClientsResource {

	/**
	 * Unlike update on the same path, this POST returns a ClientDTO, so the caller gets a client
	 * object back.
	 */
	@POST
	@Path("/{extensionEntityKey}")
	@Consumes("application/json;charset=utf-8")
	ClientDTO register(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, ClientDTO client);

	/**
	 * Same path as register but PUT, and nothing is returned.
	 */
	@PUT
	@Path("/{extensionEntityKey}")
	@Consumes("application/json;charset=utf-8")
	void update(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, ClientDTO client);

	/**
	 * Both keys are converted from path text by the JAX-RS runtime, so each key type needs a
	 * String constructor or a static valueOf or fromString.
	 */
	@DELETE
	@Path("/{extensionEntityKey}/{accountClientEntityKey}")
	void unregister(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey,
			@PathParam("accountClientEntityKey") AccountClientEntityKey accountClientEntityKey);
}
