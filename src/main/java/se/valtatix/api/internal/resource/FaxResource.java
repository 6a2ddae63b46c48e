/*
 * Declares the /fax endpoints for reading one fax, listing faxes and updating a fax by its key,
 * exchanging FaxDTO values as UTF-8 JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.FaxDTO;
import se.valtatix.api.internal.entity.FaxEntityKey;
import se.valtatix.api.internal.util.EntityFilter;
import se.valtatix.api.internal.util.RequestConfig;

@Path("/fax")
@Produces("application/json;charset=utf-8")
public interface FaxResource {

  @Path("/{entityKey}")
  @GET
  FaxDTO getFax(@PathParam("entityKey") FaxEntityKey entityKey);

  /**
   * Unlike the extension endpoints, include has no default here, so it arrives as null when
   * omitted; filter defaults to none.
   */
  @Path("/")
  @GET
  List<FaxDTO> getFaxes(@QueryParam("include") RequestConfig include, @QueryParam("filter") @DefaultValue("none") EntityFilter filter);

  @Path("/{entityKey}")
  @Consumes("application/json;charset=utf-8")
  @PUT
  FaxDTO updateFax(@PathParam("entityKey") FaxEntityKey faxEntityKey, FaxDTO fax);

}
