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
import se.valtatix.api.internal.v2.RequestParams.StringList;
import se.valtatix.api.internal.v2.userrights.ExtensionUserRightsV2DTO;

/**
 * Reading and mass updating share the root path and are told apart only by GET versus PUT. The
 * definitions query narrows which rights are returned, and updates are keyed by
 * ExtensionEntityKey.
 */
@Path("/v2/userrights")
@Produces("application/json;charset=utf-8")
public interface UserRightsV2Resource {

    /**
     * Get all userrights for the users given extensions.
     *
     * The user must have the right to user extensions scope and be logged in on a brand in the same group of brands as the extensions are set up on.
     * For a list of all user right definitions look at userrightdefinitions
     *
     * @param extensions
     *
     * @param definitions
     * @return
     */
    @GET
    List<ExtensionUserRightsV2DTO> list(@QueryParam("extensions") ExtensionList extensions,
                    @QueryParam("definitions") StringList definitions);

    /**
     * Mass update of user settings.
     *
     * The user must have the right to user extensions scope and be logged in on a brand in the same group of brands as the extensions are set up on.
     * For a list of all user right definitions look at userrightdefinitions
     *
     * Only ExtensionTypes normal and mbb and template are supported and perhaps more.
     *
     * @param update
     */
    @PUT
    void update(UpdateDTO<ExtensionUserRightsV2DTO, ExtensionEntityKey> update);

}
