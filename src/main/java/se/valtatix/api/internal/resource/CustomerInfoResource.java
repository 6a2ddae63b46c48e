/*
 * Declares JAX-RS routes under /customers for one customer's contact info, read and replaced by
 * customer key, plus PDF and spreadsheet summaries and two routes that take no key, the advisor
 * and the product type.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.CustomerInfoDTO;
import se.valtatix.api.internal.dto.CustomerProductTypeDTO;
import se.valtatix.api.internal.dto.SellerDTO;
import se.valtatix.api.internal.entity.CustomerEntityKey;

/**
 * Resource:
 * Customer contact info and lists.
 * 
 */
@Path("/customers")
@Produces({"application/json;charset=utf-8"})
public interface CustomerInfoResource {

	@GET
	@Path("/{customerEntityKey}/customerinfo")
	CustomerInfoDTO getCustomerInfo(@PathParam("customerEntityKey") CustomerEntityKey key);

	// No @Consumes here, so the method itself does not restrict the request body's media type.
	@PUT
	@Path("/{customerEntityKey}/customerinfo")
	CustomerInfoDTO updateCustomerInfo(@PathParam("customerEntityKey") CustomerEntityKey key,
                                       CustomerInfoDTO value);

    // Summary files are returned as raw bytes, with the media type fixed per route: PDF here, XLSX
    // on the next route.
    @GET
    @Path("/{customerEntityKey}/file/pdf")
    @Produces({"application/pdf"})
    byte[] getCustomerSummaryPdf(@PathParam("customerEntityKey") CustomerEntityKey key);

    @GET
    @Path("/{customerEntityKey}/file/xlsx/accounting/spec")
    @Produces({"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"})
    byte[] getCustomerSummaryXlsx(@PathParam("customerEntityKey") CustomerEntityKey key);

    @GET
	@Path("/customerinfo/advisor")
	SellerDTO getAdvisor();

    @GET
    @Path("/product-type")
    CustomerProductTypeDTO getCustomerProductType();
}
