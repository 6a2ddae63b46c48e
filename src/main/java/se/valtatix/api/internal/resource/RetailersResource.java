/*
 * Declares the JAX-RS contract for retailer data and branding images. JSON is the class-level
 * response type, but the two image endpoints override it with PNG and the URL endpoint with plain
 * text.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.BrandingImageModeType;
import se.valtatix.api.internal.dto.RetailerDTO;
import se.valtatix.api.internal.util.RetailerImageType;

@Path("/retailers")
@Produces("application/json;charset=utf-8")
public interface RetailersResource {
	@GET
	RetailerDTO getRetailer();

	@Path("/branding/image")
	@GET
	@Produces("image/png")
	byte[] getImageData(@QueryParam("type") RetailerImageType type, @QueryParam("mode") @DefaultValue("") BrandingImageModeType mode);

	@Path("/branding/imageBase64")
	@GET
	@Produces("image/png")
	byte[] getBase64EncodedImageData(@QueryParam("type") RetailerImageType type, @QueryParam("mode") @DefaultValue("") BrandingImageModeType mode);

	@Path("/branding/imageURL")
	@GET
	@Produces("text/plain")
	String getImageURL(@QueryParam("type") RetailerImageType type);
}
