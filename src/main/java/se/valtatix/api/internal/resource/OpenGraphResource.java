/*
 * JAX-RS contract under /opengraph that returns preview data for a list of URLs as JSON, and raw
 * image bytes for a single URL.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.OpenGraphDTO;

@Path("/opengraph")
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
public interface OpenGraphResource {

	@GET
	@Path("/image")
	@Produces("image/*")
	byte[] getImageData(@QueryParam("url") String getImageData);

	/**
	 * Repeating openGraphUrls in the query string yields several entries; for example, two such
	 * values give a two-element list.
	 */
	@GET
	public List<OpenGraphDTO> getOpenGraphData(@QueryParam("openGraphUrls") List<String> openGraphUrls);

}
