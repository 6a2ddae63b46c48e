/*
 * Declares the /deliveryplaces collection endpoints: POST creates and PUT updates a place from a
 * UTF-8 JSON body, and GET lists places; every response is JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.DeliveryPlaceDTO;

@Path("/deliveryplaces")
@Produces("application/json;charset=utf-8")
public interface DeliveryPlacesResource {

  @POST
  @Consumes("application/json;charset=utf-8")
  DeliveryPlaceDTO createDeliveryPlace(DeliveryPlaceDTO deliveryPlace);

  @GET
  List<DeliveryPlaceDTO> getDeliveryPlaces();

  /**
   * PUT carries no key in its path, so the place to update can only be identified from the body.
   */
  @PUT
  @Consumes("application/json;charset=utf-8")
  DeliveryPlaceDTO updateDeliveryPlace(DeliveryPlaceDTO deliveryPlace);

}
