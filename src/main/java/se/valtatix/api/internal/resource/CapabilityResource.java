/*
 * Declares a single JAX-RS GET on /capabilities that returns the capability list as UTF-8 JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.CapabilityDTO;

@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
@Path("/capabilities")
public interface CapabilityResource {

    @GET
    List<CapabilityDTO> getCapabilities();

}
