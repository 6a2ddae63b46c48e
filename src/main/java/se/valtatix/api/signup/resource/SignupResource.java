package se.valtatix.api.signup.resource;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

/**
 * Served apart from the internal API (its own base URL).
 */
@Path("/")
public interface SignupResource {

	@POST
	@Path("/verify")
	void verify(@QueryParam("verificationCode") String verificationCode,
			@QueryParam("phoneDeviceIdentifier") String phoneDeviceIdentifier);
}
