/*
 * Declares the /exportstatistics endpoints for adding, listing, removing and updating statistics
 * users, all exchanging StatisticsUserDTO values as UTF-8 JSON.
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

import se.valtatix.api.internal.dto.StatisticsUserDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;

/**
 * Resource used for the statistics export settings.
 */
@Path("/exportstatistics")
@Produces("application/json;charset=utf-8")
public interface ExportStatisticsResource {

  @POST
  StatisticsUserDTO addStatisticsUser(StatisticsUserDTO statistics);

  @GET
  List<StatisticsUserDTO> getStatisticsUsers();

  /**
   * Removal is a DELETE that reads the subscription to remove from a JSON request body rather than
   * from the path.
   */
  @DELETE
  @Consumes("application/json;charset=utf-8")
  StatisticsUserDTO removeStatisticsSubscription(StatisticsUserDTO statistics);

  /**
   * JAX-RS converts the path segment into an ExtensionEntityKey, and the body carries the new
   * settings for that extension.
   */
  @PUT
  @Path("/{extensionEntityKey}")
  StatisticsUserDTO updateStatisticsUser(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, StatisticsUserDTO statistics);

}
