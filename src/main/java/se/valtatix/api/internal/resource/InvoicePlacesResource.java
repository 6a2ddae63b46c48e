/*
 * Declares the /invoiceplaces endpoints to create an invoice place with POST, list them, update
 * one with PUT by its key in the path, and list the available countries and invoice specification
 * types, all as UTF-8 JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.CountryDTO;
import se.valtatix.api.internal.dto.InvoicePlaceDTO;
import se.valtatix.api.internal.dto.InvoiceSpecificationTypeDTO;
import se.valtatix.api.internal.entity.InvoicePlaceEntityKey;

@Produces("application/json;charset=utf-8")
@Path("/invoiceplaces")
public interface InvoicePlacesResource {

	@POST
	@Consumes("application/json;charset=utf-8")
	InvoicePlaceDTO createInvoicePlace(InvoicePlaceDTO invoicePlaceDTO);

	@GET
	List<InvoicePlaceDTO> getInvoicePlaces();

	/**
	 * The key comes from the path and the replacement data from the JSON body.
	 */
	@PUT
	@Path("/{invoicePlaceEntityKey}")
	@Consumes("application/json;charset=utf-8")
	InvoicePlaceDTO updateInvoicePlace(@PathParam("invoicePlaceEntityKey") InvoicePlaceEntityKey invoicePlaceEntityKey, InvoicePlaceDTO invoicePlaceDTO);

	@GET
	@Path("/availablecountries")
	List<CountryDTO> getAvailableCountries();

	@GET
	@Path("/invoicespecificationtypes")
	List<InvoiceSpecificationTypeDTO> getInvoiceSpecificationTypes();
}
