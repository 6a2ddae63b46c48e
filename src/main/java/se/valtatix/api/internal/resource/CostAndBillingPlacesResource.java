/*
 * Declares JAX-RS routes under /costandbillingplaces to list places, list cost centres and apply a
 * batch update, all as JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.CostAndBillingPlaceDTO;
import se.valtatix.api.internal.dto.UpdateDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;

@Path("/costandbillingplaces")
@Produces({"application/json;charset=utf-8"})
public interface CostAndBillingPlacesResource {

    @GET
    List<CostAndBillingPlaceDTO> getCostAndBillingPlaces();

    // Returned as a Set, so the JSON array carries no duplicate names.
    @GET
    @Path("/costcentres")
    Set<String> getCostCentres();

    // The update wraps place DTOs keyed by extension keys in one UpdateDTO and returns a list of
    // places.
    @PUT
    @Consumes({"application/json;charset=utf-8"})
    List<CostAndBillingPlaceDTO> updateCostAndBillingPlaces(UpdateDTO<CostAndBillingPlaceDTO, ExtensionEntityKey> costAndBillingPlaces);


}
