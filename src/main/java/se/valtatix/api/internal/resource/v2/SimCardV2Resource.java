/*
 * Declares one GET endpoint at /v2/simcards returning SIM card details for the extensions named in
 * the extensions query parameter.
 */
package se.valtatix.api.internal.resource.v2;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.v2.RequestParams.ExtensionList;
import se.valtatix.api.internal.v2.simcards.SimCardExtensionV2DTO;

@Path("/v2/simcards")
@Produces("application/json;charset=utf-8")
public interface SimCardV2Resource {

    @GET
    List<SimCardExtensionV2DTO> list(@QueryParam("extensions") ExtensionList extensions);
}
