/*
 * Declares JAX-RS routes under /customers for session info, reading and updating the customer and
 * its invoice address, reading product type, countries, licenses, integrations, departments and
 * language, and updating mobile settings. None of them takes a customer key in the path.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.AvailableLicenseTypeDTO;
import se.valtatix.api.internal.dto.CustomerDTO;
import se.valtatix.api.internal.dto.CustomerIntegrationType;
import se.valtatix.api.internal.dto.CustomerMobileSettingDTO;
import se.valtatix.api.internal.dto.LanguageDTO;
import se.valtatix.api.internal.dto.SessionSimpleDTO;

/**
 * Resource:
 * Customers.
 * 
 */
@Path("/customers")
@Produces({"application/json;charset=utf-8"})
public interface CustomersResource {

	@GET
	@Path("/session")
	SessionSimpleDTO getSessionInfo();

	@GET
    @Produces({"application/json;charset=utf-8"})
	CustomerDTO getLoggedInCustomer();

	@PUT
    @Consumes({"application/json;charset=utf-8"})
	CustomerDTO updateLoggedInCustomer(CustomerDTO value);

	// The invoice address is sent inside a full CustomerDTO rather than a dedicated type.
	@PUT
	@Path("/invoiceaddress")
	@Consumes({"application/json;charset=utf-8"})
	CustomerDTO updateInvoiceAddress(CustomerDTO customer);

	// Product type and active countries are both returned as a CustomerDTO.
	@GET
	@Path("/producttype")
	CustomerDTO getProductType();

	@GET
	@Path("/activecountries")
	CustomerDTO getActiveCountries();

	@GET
	@Path("/availablelicenses")
	AvailableLicenseTypeDTO getAvailableLicenseTypes();

	@GET
	@Path("/integrations")
	List<CustomerIntegrationType> getCustomerIntegrations();

	// The method path repeats customers under the class path, so the full route is
	// /customers/customers/departments; the same holds for updateMobileSettings.
	@GET
	@Path("/customers/departments")
    @Produces({"application/json;charset=utf-8"})
	List<String> getDepartments();

	@GET
    @Path("/customerLanguage")
    LanguageDTO getLanguageForCustomer();

    @PUT
    @Produces({"application/json;charset=utf-8"})
    @Consumes({"application/json;charset=utf-8"})
    @Path("/customers/mobile")
    CustomerDTO updateMobileSettings(CustomerMobileSettingDTO customerDTO);
}
