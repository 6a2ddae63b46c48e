/*
 * JAX-RS contract under /presence for turning sync on and off, both at the root and in a set
 * variant under /set. It also deletes single admins by guid and reads a tenant id and the admin
 * settings.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.presencesync.PresenceSyncSettingsDTO;

@Path("/presence")
public interface PresenceResource {

	@POST
	void activatePresenceSync();

	/**
	 * The guid arrives as the raw text/plain request body, not as JSON.
	 */
	@POST
	@Path("/set")
	@Consumes(MediaType.TEXT_PLAIN)
	void activateSetPresenceSync(String guid);

	@DELETE
	@Path("/{guid}")
	void deletePresenceSyncAdmin(@PathParam("guid") String guid);

	@DELETE
	void deletePresenceSyncForCustomer();

	@DELETE
	@Path("/set")
	void deleteSetPresenceSync();

	@GET
	@Path("/tenantid")
	String fetchTenantIdFromRemote();

	@GET
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	PresenceSyncSettingsDTO getPresenceSyncAdmins();

	@GET
	@Path("/set")
	String getTenantIdForSetPresenceSync();
}
