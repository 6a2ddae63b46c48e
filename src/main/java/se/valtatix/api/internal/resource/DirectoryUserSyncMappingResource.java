/*
 * Declares a GET to read and a PUT to send back the directory user sync field mappings, both as a
 * single DirectoryUserSyncMappingsDTO JSON document.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.DirectoryUserSyncMappingsDTO;

@Path("/directoryusersyncfieldmappings")
@Produces("application/json;charset=utf-8")
public interface DirectoryUserSyncMappingResource {

  @GET
  DirectoryUserSyncMappingsDTO getSyncFieldMappings();

  @PUT
  void updateSyncFieldMappings(DirectoryUserSyncMappingsDTO directoryUserSyncMappingsDTO);
}
