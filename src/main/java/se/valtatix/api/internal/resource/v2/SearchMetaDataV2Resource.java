/*
 * Declares read-only GET endpoints under /v2/searchengine/metadata, each returning a MetaDataV2DTO
 * that describes one settings area, such as bundles, call routings or webhooks. They are
 * independent and need no call order.
 */
package se.valtatix.api.internal.resource.v2;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.MasseditExtensionType;
import se.valtatix.api.internal.v2.metadata.MetaDataV2DTO;

@Path("/v2/searchengine/metadata")
@Produces("application/json;charset=utf-8")
public interface SearchMetaDataV2Resource {

    @GET
    @Path("/accountandlogin")
    MetaDataV2DTO getAccountAndLoginMetaData();

    /**
     * The only endpoint here that takes input; the extensionType text is converted to the
     * MasseditExtensionType enum, and an absent parameter gives null, so an implementation has to
     * handle that case.
     */
    @GET
    @Path("/additionalservices")
    MetaDataV2DTO getAdditionalServicesMetaData(@QueryParam("extensionType") MasseditExtensionType extensionType);

    @GET
    @Path("/bundles")
    MetaDataV2DTO getBundlesMetaData();

    @GET
    @Path("/callroutings")
    MetaDataV2DTO getCallRoutingMetaData();

    @GET
    @Path("/callwidgets")
    MetaDataV2DTO getCallWidgetsMetaData();

    @GET
    @Path("/colleaguecontacts")
    MetaDataV2DTO getColleagueContactsMetaData();

    @GET
    @Path("/groups")
    MetaDataV2DTO getGroupsMetaData();

    @GET
    @Path("/invoiceplaceanddelivery")
    MetaDataV2DTO getInvoicePlaceAndDeliveryMetaData();

    @GET
    @Path("/licenses")
    MetaDataV2DTO getLicensesMetaData();

    @GET
    @Path("/memberships")
    MetaDataV2DTO getMembershipsMetaData();

    @GET
    @Path("/miscsettings")
    MetaDataV2DTO getMiscSettingsMetaData();

    @GET
    @Path("/mobiledata")
    MetaDataV2DTO getMobileDataMetaData();

    @GET
    @Path("/msteams")
    MetaDataV2DTO getMsTeamsMetaData();

    @GET
    @Path("/roamingdata")
    MetaDataV2DTO getRoamingDataMetaData();

    @GET
    @Path("/simcardsandhardware")
    MetaDataV2DTO getSimCardsAndHardwareMetaData();

    @GET
    @Path("/userrights")
    MetaDataV2DTO getUserRightsMetaData();

    @GET
    @Path("/voicemails")
    MetaDataV2DTO getVoiceMailMetaData();

    @GET
    @Path("/webhooks")
    MetaDataV2DTO getWebhooksMetaData();
}
