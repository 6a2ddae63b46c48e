/*
 * Declares read-only GET endpoints under /dashboard that return add-on counts, login statistics
 * and PBX counts as UTF-8 JSON.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.AddonCountDTO;
import se.valtatix.api.internal.dto.CustomerPbxCountDTO;
import se.valtatix.api.internal.dto.LoginStatisticsDTO;

/**
 * Api Endpoints for getting dashboard parameters.
 */

@Path("/dashboard")
@Produces("application/json;charset=utf-8")
public interface DashboardResource {

  /**
   * The reseller value is bound from the rsf query parameter and is null when that parameter is
   * absent.
   */
  @GET
  @Path("/add-ons")
  AddonCountDTO getAddonsCount(@QueryParam("rsf") String reseller);

  @GET
  @Path("/login-statistics")
  LoginStatisticsDTO getLoginStatistics();

  @GET
  @Path("/pbx")
  CustomerPbxCountDTO getPbxCount();
}
