/*
 * Declares the JAX-RS contract for shared extensions: fetching one or all of them, saving one
 * through PUT with a JSON body, listing its available products, attaching or detaching a product,
 * and reading SIP details. A single extension is addressed by a SharedExtensionEntityKey in the
 * path, and product changes pair it with a FeatureProductEntityKey.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.PBXServiceProductListDTO;
import se.valtatix.api.internal.dto.SharedExtensionDTO;
import se.valtatix.api.internal.dto.SipInfoDTO;
import se.valtatix.api.internal.entity.FeatureProductEntityKey;
import se.valtatix.api.internal.entity.SharedExtensionEntityKey;
import se.valtatix.api.internal.util.EntityFilter;
import se.valtatix.api.internal.util.RequestConfig;

@Path("/sharedextension")
@Produces("application/json;charset=utf-8")
public interface SharedExtensionResource {
	@GET
	@Path("/{entityKey}")
	SharedExtensionDTO getSharedExtension(
			@PathParam("entityKey") SharedExtensionEntityKey entityKey,
			@QueryParam("include") @DefaultValue("") RequestConfig requestConfig);

	@PUT
	@Consumes("application/json;charset=utf-8")
	SharedExtensionDTO setSharedExtension(SharedExtensionDTO sharedExtension);

	/**
	 * With no query parameters, include defaults to the empty string and filter to the literal
	 * none, and the JAX-RS runtime converts each to its declared type.
	 */
	@GET
	List<SharedExtensionDTO> getSharedExtensions(@QueryParam("include") @DefaultValue("") RequestConfig requestConfig,
			@QueryParam("filter") @DefaultValue("none") EntityFilter filter);

	@Path("/{entityKey}/products")
	@GET
	PBXServiceProductListDTO getSharedExtensionProducts(@PathParam("entityKey") SharedExtensionEntityKey entityKey);

	/**
	 * Adding and removing a product use the same path and differ only in HTTP method, PUT versus
	 * DELETE. Both return a SharedExtensionDTO.
	 */
	@Path("/{entityKey}/products/{productEntityKey}")
	@PUT
	SharedExtensionDTO purchaseSharedExtensionProduct(
			@PathParam("entityKey") SharedExtensionEntityKey entityKey,
			@PathParam("productEntityKey") FeatureProductEntityKey productEntityKey);

	@Path("/{entityKey}/products/{productEntityKey}")
	@DELETE
	SharedExtensionDTO removeSharedExtensionProduct(
			@PathParam("entityKey") SharedExtensionEntityKey entityKey,
			@PathParam("productEntityKey") FeatureProductEntityKey productEntityKey);

	@Path("/{sharedExtensionKey}/sipinfo")
	@GET
	SipInfoDTO getSipUserInformation(@PathParam("sharedExtensionKey") SharedExtensionEntityKey sharedExtensionKey);
}
