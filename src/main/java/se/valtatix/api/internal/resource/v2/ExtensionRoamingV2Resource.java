package se.valtatix.api.internal.resource.v2;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.v2.RequestParams.ExtensionList;
import se.valtatix.api.internal.v2.roamingdata.ExtensionRoamingV2DTO;

/**
 * Both endpoints take the same extensions filter and differ only in roaming type. The root path
 * returns type 0 and "/providerspecific" returns type 1.
 */
@Path("/v2/roamingdata")
@Produces("application/json;charset=utf-8")
public interface ExtensionRoamingV2Resource {
    /**
     * Lists all extensions the given account can view, roaming timeperiods and details for non-provider specific
     * roaming (roaming type 0), that is roaming that does not differ depending on the network operator of the users current
     * sim card
     *
     * @param extensions
     * @return
     */
    @GET
    List<ExtensionRoamingV2DTO> listNonProviderSpecific(@QueryParam("extensions") ExtensionList extensions);

    /**
     * Lists all extensions the given account can view, roaming timeperiods and details for provider specific roaming
     * (type 1). Note: Normally no network operators can be returned for this option.
     *
     * @param extensions
     * @return
     */
    @GET
    @Path(value = "/providerspecific")
    List<ExtensionRoamingV2DTO> listProviderSpecific(@QueryParam("extensions") ExtensionList extensions);
}
