/*
 * Declares a GET and a POST on /proxy/{syncDataSource}, each returning a String sent as UTF-8
 * JSON, with an optional logId query parameter that is null when absent.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.ProxyPostRequestDTO;

@Path("/proxy")
public interface ProxyResource {

    @GET
    @Path("/{syncDataSource}")
    @Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
    String proxyGet(@QueryParam(value = "requestURL") String requestURL, @PathParam("syncDataSource") String dataSource, @QueryParam(value = "logId") String logId);
    
    /**
     * The unannotated first parameter is the JSON request body, despite its name; the data source
     * comes from the path.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
    @Path("/{syncDataSource}")
    @Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
    String proxyPost(ProxyPostRequestDTO requestURL, @PathParam("syncDataSource") String dataSource, @QueryParam(value = "logId") String logId);
}
