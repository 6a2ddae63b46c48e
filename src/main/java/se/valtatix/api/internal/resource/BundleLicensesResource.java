/*
 * Declares the JAX-RS contract for buying licences from a bundle assortment in a given country,
 * answered as UTF-8 JSON; an implementing class or client proxy supplies the behaviour.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.BundleLicenseDTO;
import se.valtatix.api.internal.entity.BundleLicenseAssortmentEntityKey;
import se.valtatix.api.internal.entity.CountryEntityKey;
import se.valtatix.api.internal.entity.InvoicePlaceEntityKey;

@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
@Path("/bundle-licenses")
public interface BundleLicensesResource {
    
    /**
     * JAX-RS builds each key from its string. An absent quantity becomes 1, a non-integer one
     * fails conversion and gets 404, and zero or negatives pass through unchecked by this
     * signature. An absent invoicePlace arrives as null.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
    @Path("/{countryEntityKey}/{bundleLicenseAssortmentEntityKey}")
    List<BundleLicenseDTO> purchaseLicenses(@PathParam("countryEntityKey") CountryEntityKey countryEntityKey,
                                            @PathParam("bundleLicenseAssortmentEntityKey") BundleLicenseAssortmentEntityKey bundleLicenseAssortmentEntityKey,
                                            @QueryParam("invoicePlace") InvoicePlaceEntityKey invoicePlaceEntityKey,
                                            @QueryParam("quantity") @DefaultValue("1") Integer quantity);

    
}
