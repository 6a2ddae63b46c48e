package se.valtatix.api.internal.resource;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.ClientDTO;
import se.valtatix.api.internal.dto.PasswordResetDTO;

/**
 * A reset token is sent to the address over the client type's channel; the token and the new
 * password then come back together.
 */
@Path("/passwordreset")
@Produces("application/json;charset=utf-8")
public interface PasswordResetResource {

	@POST
	boolean requestPasswordResetToken(@QueryParam("address") String address,
			@QueryParam("clientType") ClientDTO.ClientType clientType);

	@PUT
	@Consumes("application/json;charset=utf-8")
	void resetPassword(PasswordResetDTO passwordReset);
}
