/*
 * Declares a single POST on /esim that takes no body or parameters and answers with a SimCardDTO
 * as JSON.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.SimCardDTO;

/**
 * Class used for eSim purchase operations.
 */
@Path("/esim")
@Produces("application/json;charset=utf-8")
public interface ESimResource {

  @POST
  SimCardDTO orderEsim();

}
