/*
 * JAX-RS contract under /places for creating, listing, updating and deleting places. It also reads
 * a place's delivery places and its current and deleted invoice places through sub-paths of the
 * place key. Responses are UTF-8 JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.DeliveryPlaceDTO;
import se.valtatix.api.internal.dto.InvoicePlaceDTO;
import se.valtatix.api.internal.dto.PlaceDTO;
import se.valtatix.api.internal.entity.PlaceEntityKey;

@Path("/places")
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
public interface PlacesResource {

	@POST
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	PlaceDTO createPlace(PlaceDTO placeDTO);

	/**
	 * Delete returns void, so the response is 204 with no body.
	 */
	@DELETE
	@Path("/{placeEntityKey}")
	void deletePlace(@PathParam("placeEntityKey") PlaceEntityKey placeEntityKey);

	/**
	 * Deleted and current invoice places are separate sub-paths that return the same DTO type, so
	 * only the path tells a client which set it received.
	 */
	@GET
	@Path("/{placeEntityKey}/deletedinvoiceplaces")
	List<InvoicePlaceDTO> getDeletedInvoicePlaces(@PathParam("placeEntityKey") PlaceEntityKey placeEntityKey);

	@GET
	@Path("/{placeEntityKey}/deliveryplaces")
	List<DeliveryPlaceDTO> getDeliveryPlaces(@PathParam("placeEntityKey") PlaceEntityKey placeEntityKey);

	@GET
	@Path("/{placeEntityKey}/invoiceplaces")
	List<InvoicePlaceDTO> getInvoicePlaces(@PathParam("placeEntityKey") PlaceEntityKey placeEntityKey);

	@GET
	List<PlaceDTO> getPlaces();

	/**
	 * The path key decides which place is changed, and the body carries the new content.
	 */
	@PUT
	@Path("/{placeEntityKey}")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	PlaceDTO updatePlace(@PathParam("placeEntityKey") PlaceEntityKey placeEntityKey, PlaceDTO placeDTO);
}
