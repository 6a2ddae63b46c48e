/*
 * Declares POST and DELETE on one path, each taking its input as a raw string body.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.Path;

@Path("usercontactschema")
public interface UserContactSchemaResource {
	@POST
	void addUserContactSchemaDefinition(String payload);

	@DELETE
	void deleteUserContactSchemaDefinition(String name);
}
