package se.valtatix.api.internal.resource.v2;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.UpdateDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.v2.RequestParams.ExtensionList;
import se.valtatix.api.internal.v2.mobiledata.MobileDataV2DTO;

/**
 * Reading and mass editing share the root path and are told apart only by GET versus PUT. Edits
 * are keyed by ExtensionEntityKey.
 */
@Path("/v2/mobiledata")
@Produces("application/json;charset=utf-8")
public interface MobileDataV2Resource {

    /**
     * List all the extensions the given account can view,
     * and details for mobile data settings
     *
     * @param extensions
     * @return
     */
    @GET
    List<MobileDataV2DTO> list(@QueryParam("extensions") ExtensionList extensions);

    /**
     * Mass Edit mobile data on several extensions at once
     *
     * @param massEditSettings
     */
    @PUT
    void update(UpdateDTO<MobileDataV2DTO, ExtensionEntityKey> massEditSettings);
}
