/*
 * Declares the JAX-RS contract for the mass edit endpoints under /massedit, which read and write
 * settings for many extensions in one request. Most reads are GET requests that take an optional
 * extensions query parameter, converted into an ExtensionList, or a type query parameter converted
 * into MasseditExtensionType with "extension" as the default. Most writes send a JSON list of
 * MassEditExtensionDTO and get a list of the same type back. Many paths are shared by a GET that
 * reads a view and a PUT, POST or DELETE that writes it, so only the HTTP method picks the
 * handler. Responses use the JSON media type set on the interface unless a method declares its
 * own, as the two matrix export methods do.
 */
package se.valtatix.api.internal.resource;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.ActivateBundleDTO;
import se.valtatix.api.internal.dto.AvailableBundleDTO;
import se.valtatix.api.internal.dto.BlocklistPredefDTO;
import se.valtatix.api.internal.dto.BundleLicenseDTO;
import se.valtatix.api.internal.dto.CallWidgetDTO;
import se.valtatix.api.internal.dto.ContactDTO;
import se.valtatix.api.internal.dto.ContactFieldDTO;
import se.valtatix.api.internal.dto.EditableContactDTO;
import se.valtatix.api.internal.dto.FeatureFlagDTO;
import se.valtatix.api.internal.dto.FeatureProductDTO;
import se.valtatix.api.internal.dto.LanguageDTO;
import se.valtatix.api.internal.dto.MassCreateUsersDTO;
import se.valtatix.api.internal.dto.MassEditExtensionDTO;
import se.valtatix.api.internal.dto.MassEditMenuDTO;
import se.valtatix.api.internal.dto.MasseditExtensionType;
import se.valtatix.api.internal.dto.OperatorClientDTO;
import se.valtatix.api.internal.dto.ProfileDTO;
import se.valtatix.api.internal.dto.SIPTrunkDTO;
import se.valtatix.api.internal.dto.SoundDTO;
import se.valtatix.api.internal.dto.TrackDTO;
import se.valtatix.api.internal.dto.UpdateDTO;
import se.valtatix.api.internal.dto.VoicemailSettingsDTO;
import se.valtatix.api.internal.dto.operator.OperatorDTO;
import se.valtatix.api.internal.entity.CustomerEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.v2.RequestParams.EntityKeyList;
import se.valtatix.api.internal.v2.RequestParams.ExtensionList;
import se.valtatix.api.internal.v2.webhooks.WebhookDTO;

/**
 * Resource interface for all mass edit methods.
 */
@Path("/massedit")
@Produces("application/json;charset=utf-8")
public interface MassEditResource {

    /** Fetch SIP information for an extension. */
    @GET
    @Path("/{entityKey}/sip")
    MassEditExtensionDTO getSipInformation(@PathParam("entityKey")ExtensionEntityKey entityKey);

    /** Fetch call widgets */
    @GET
    @Path("/callwidgets")
    List<MassEditExtensionDTO> getCallWidgets(
            @QueryParam("extensions")
            ExtensionList extensions);
    
    /** Fetch call widget templates. */
    @GET
    @Path("/callwidgets/templates")
    List<CallWidgetDTO> getCallWidgetTemplates();

    /** List usages including mass editable usage info. */
    @GET
    @Path("/usages")
    List<MassEditExtensionDTO> listUsages(
            @QueryParam("extensions")
            ExtensionList extensions);
    
    /** List terminals. */
    @GET
    @Path("/terminals")
    List<MassEditExtensionDTO> listTerminals();

    /**
     * When the type query parameter is absent, JAX-RS converts the string "extension" into
     * MasseditExtensionType, so a bare GET /massedit/extensions uses that default. The same path
     * answers POST through createFreeUsers.
     */
    @GET
    @Path("/extensions")
    List<MassEditExtensionDTO> listExtensions(
    		@DefaultValue("extension")
    		@QueryParam("type")
    		MasseditExtensionType type
	);

    /**
     * Takes no parameters, so unlike listExtensions the caller cannot narrow the result by type.
     */
    @GET
    @Path("/abbreviatedExtensions")
    List<MassEditExtensionDTO> listAbbreviatedExtensions();

    @GET
    @Path("/keyOnlyExtensions")
    List<MassEditExtensionDTO> listExtensionsWithKeyOnly();

    @GET
    @Path("/tracks")
    List<TrackDTO> listTracks();

    /**
     * Reads the extensions named in the query parameter; updateMSTeamsUsers answers PUT on this
     * same path, and getMSTeamsSipTrunks lists trunks under /msteams/trunks.
     */
    @GET
    @Path("/siptrunkusers")
    List<MassEditExtensionDTO> getMSTeamsUsers(
    		@QueryParam("extensions")
    		ExtensionList extensions);

    /** Gets the current logged in user. */
    @GET
    @Path("/me")
    MassEditExtensionDTO getLoggedInExtension();

    /** List Flow Accounts. */
    @GET
    @Path("/flowaccount2")
    List<MassEditExtensionDTO> getFlowAccounts(
    		@QueryParam("extensions")
    		ExtensionList extensions);

    /**
     * GET on this path lists, and DELETE on it removes through deleteBlocklists, while creating
     * and updating use POST on the separate /blocklists/create and /blocklists/update paths.
     */
    @GET
    @Path("/blocklists")
    List<MassEditExtensionDTO> listBlocklists(
    		@QueryParam("extensions")
    		ExtensionList extensions);
    
    /**
     * Takes the selected extensions as a JSON request body and answers with a plain list of
     * strings rather than DTOs.
     */
    @POST
    @Path("/blocklists/profile")
    @Consumes("application/json;charset=utf-8")
    List<String> listMatchingProfiles(List<MassEditExtensionDTO> extensions);

    /**
     * Same request shape as listMatchingProfiles on the sibling path, but answers with
     * BlocklistPredefDTO entries.
     */
    @POST
    @Path("/blocklists/predefs")
    @Consumes("application/json;charset=utf-8")
    List<BlocklistPredefDTO> listMatchingPredefs(List<MassEditExtensionDTO> extensions);

    /**
     * Paired with updateVoicemails on PUT /voicemails and with massUpdateVoicemails on PUT
     * /voicemails/masshandle.
     */
    @GET
    @Path("/voicemails")
    List<MassEditExtensionDTO> listVoicemails(
    		@QueryParam("extensions")
    		ExtensionList extensions);

    /**
     * Takes no extensions list, only the type, which falls back to "extension" when omitted.
     */
    @GET
    @Path("/voicemails/voicemailnumbers")
    List<MassEditExtensionDTO> getVoicemailNumbers(
    		@DefaultValue("extension")
    		@QueryParam("type")
    		MasseditExtensionType type);

    @GET
    @Path("/countries")
    List<MassEditExtensionDTO> listCountries(
    		@QueryParam("extensions")
    		ExtensionList extensions);

    /**
     * Parameterless lookup lists: this one and availableLanguages return LanguageDTO, while
     * availableMusicOnHold returns SoundDTO.
     */
    @GET
    @Path("/availableSoundLanguages")
    List<LanguageDTO> getAvailableSoundLanguages();

    @GET
    @Path("/availableMusicOnHold")
    List<SoundDTO> getAvailableMusicOnHolds();

    @GET
    @Path("/availableLanguages")
    List<LanguageDTO> getAvailableLanguages();

    /**
     * /profiles answers four methods: GET here, POST createProfiles, PUT updateProfiles and DELETE
     * deleteProfiles.
     */
    @GET
    @Path("/profiles")
    List<MassEditExtensionDTO> listProfiles(
    		@DefaultValue("extension")
    		@QueryParam("type")
    		MasseditExtensionType type);

    /**
     * Filters by the extensions query parameter instead of by type, at its own sub-path so it does
     * not clash with listProfiles.
     */
    @GET
    @Path("/profiles/sublist")
    List<MassEditExtensionDTO> listProfilesForExtensions(
    		@QueryParam("extensions")
    		ExtensionList extensions);

    @GET
    @Path("/profiles/names")
    List<MassEditExtensionDTO> listProfileNames();
    
    /**
     * This read answers PUT and takes the entity keys from the JSON body; getFlowAccounts at
     * /flowaccount2 takes its selection as a query parameter instead.
     */
    @PUT
    @Path("/flowaccounts")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> listFlowAccounts(
    		List<ExtensionEntityKey> keys);

    /**
     * Paired with updatePlaces on PUT /places, which takes the same type parameter.
     */
    @GET
    @Path("/places")
    List<MassEditExtensionDTO> listPlaces(
    		@DefaultValue("extension")
    		@QueryParam("type")
    		MasseditExtensionType type);

    @GET
    @Path("/userrights")
    List<MassEditExtensionDTO> listUserRights();

    /**
     * Returns raw bytes with media type text/csv instead of the interface-wide JSON; the
     * unannotated list parameter is bound from the request entity.
     */
    @GET
    @Path("/matrix/csv")
    @Produces("text/csv")
    byte[] getUserContactMatrixCsv(List<ExtensionEntityKey> selectedUsers);

    /**
     * Same body as the CSV export but answers PUT and returns the bytes with the spreadsheet media
     * type.
     */
    @PUT
    @Path("/matrix/xlsx")
    @Produces("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
    byte[] getUserContactMatrixXlsx(List<ExtensionEntityKey> selectedUsers);

    /**
     * Reads the uploaded file from the raw request stream and accepts any content type; fileType
     * becomes "xlsx" whenever the caller omits it, whatever the stream holds. updateFromMatrix has
     * the same path and parameters but answers POST.
     */
    @GET
    @Path("/matrix")
    @Consumes("*/*")
    List<MassEditExtensionDTO> getUpdateFeedback(
    		@DefaultValue("xlsx")
    		@QueryParam("fileType")
    		String fileType,
    		InputStream matrixFile);

    @GET
    @Path("/mbb/extensions")
    List<MassEditExtensionDTO> listAbbreviatedMobileBroadbandExtensions();

    @GET
    @Path("/mbb/editablecontacts")
    List<MassEditExtensionDTO> listMBBEditableContacts();

    /**
     * DELETE that carries one JSON DTO in its body; the void return means JAX-RS answers with no
     * content.
     */
    @DELETE
    @Path("/mbb")
    @Consumes("application/json;charset=utf-8")
    void cancelMBB(MassEditExtensionDTO dto);

    @GET
    @Path("/mobilesubscriptions")
    List<MassEditExtensionDTO> listMobileSubscriptions();

    /**
     * Paired with updateMobileExtensions on PUT to the same path.
     */
    @GET
    @Path("/mobileExtensions")
    List<MassEditExtensionDTO> listMobileExtensions(
    		@QueryParam("extensions")
    		ExtensionList extensions);

    @GET
    @Path("/mobileusage")
    List<MassEditExtensionDTO> listMobileUsages(
    		@QueryParam("extensions")
    		ExtensionList extensions);

    @GET
    @Path("/abbreviatedMobileSubscriptions")
    List<MassEditExtensionDTO> listAbbreviatedMobileSubscriptions();

    /**
     * Unlike the other endpoints, the query parameter here is named extensionType, so a client
     * sending type gets the default "extension".
     */
    @GET
    @Path("/featureproducts")
    List<FeatureProductDTO> listCustomerFeatureProducts(
    		@DefaultValue("extension")
    		@QueryParam("extensionType")
    		MasseditExtensionType extensionType);

    @GET
    @Path("/featureproducts/available")
    List<MassEditExtensionDTO> listAvailableFeatureProducts(
    		@QueryParam("extensions")
    		ExtensionList extensions);

    @GET
    @Path("/bundles")
    List<MassEditExtensionDTO> listBundles(
    		@QueryParam("extensions")
    		ExtensionList extensions);

    /**
     * The tracks query parameter is converted into an EntityKeyList rather than an ExtensionList.
     */
    @GET
    @Path("/customerbundles")
    List<AvailableBundleDTO> listCustomerBundles(
    		@QueryParam("tracks")
    		EntityKeyList tracks);

    /**
     * Takes bundle keys in the bundles query parameter, also as an EntityKeyList.
     */
    @GET
    @Path("/availableLicenses")
    List<BundleLicenseDTO> listAvailableBundleLicenses(
    		@QueryParam("bundles")
    		EntityKeyList bundles);

    /**
     * Answers with a single boolean serialised with the interface-wide JSON media type.
     */
    @GET
    @Path("/mbb/any")
    boolean hasMbb();

    @GET
    @Path("/mobiledevices")
    List<MassEditExtensionDTO> listMobileDevices();

    @PUT
    @Path("/mobileExtensions")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> updateMobileExtensions(List<MassEditExtensionDTO> subscriptionsToUpdate);

    /**
     * Roaming and top-up writes sit on sub-paths of /mobilesubscriptions, whose GET is
     * listMobileSubscriptions.
     */
    @PUT
    @Path("/mobilesubscriptions/roaming")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> updateMobileRoamingSettings(List<MassEditExtensionDTO> extensions);

    @PUT
    @Path("/mobilesubscriptions/topup")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> updateMobileDataSettings(List<MassEditExtensionDTO> topupItems);

    @GET
    @Path("/mbb/mobiledata")
    List<MassEditExtensionDTO> listMobileBroadbands();

    /**
     * Paired with updateAccountOperators on PUT /operator; /operator/all and /operator/clients are
     * literal sub-paths with their own DTO types.
     */
    @GET
    @Path("/operator")
    List<MassEditExtensionDTO> listOperators(
    		@QueryParam("extensions")
    		ExtensionList extensions);

    @PUT
    @Path("/operator")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> updateAccountOperators(List<MassEditExtensionDTO> operators);

    @GET
    @Path("/operator/all")
    List<OperatorDTO> listCustomerOperators();

    @GET
    @Path("/operator/clients")
    List<OperatorClientDTO> listCustomerOperatorClients();

    @GET
    @Path("/scheduledsimcards")
    List<MassEditExtensionDTO> listScheduledSimCards(
    		@QueryParam("extensions")
    		ExtensionList extensions);

    @GET
    @Path("/featureflags")
    List<FeatureFlagDTO> listFeatureFlags(
    		@QueryParam("extensions")
    		ExtensionList extensions);

    @GET
    @Path("/skype")
    List<MassEditExtensionDTO> getSkypeSettings();

    /**
     * Returns a single boolean from the /adsync path.
     */
    @GET
    @Path("/adsync")
    boolean canMassCreateAndADSync();

    @GET
    @Path("/blockedsimcards")
    List<MassEditExtensionDTO> listSimCardsBlockedStatus(
    		@QueryParam("extensions")
    		ExtensionList extensions);

    @GET
    @Path("/speeddials")
    List<MassEditExtensionDTO> listSpeedDials(
    		@QueryParam("extensions")
    		ExtensionList extensions);

    /**
     * The matching setDisabledLoginMethods answers PUT on this path and returns nothing.
     */
    @GET
    @Path("/disabledloginmethods")
    List<MassEditExtensionDTO> getDisabledLoginMethods();

    @GET
    @Path("/licenses")
    List<MassEditExtensionDTO> listLicenses(
    		@QueryParam("extensions")
    		ExtensionList extensions);

    /**
     * lng has no default, so when it is absent the String parameter is null.
     */
    @GET
    @Path("/menuitems")
    MassEditMenuDTO getMenuItems(
    		@QueryParam("lng")
    		String language);

    /**
     * The path segment is converted into a CustomerEntityKey before the call.
     */
    @GET
    @Path("/customContactFields/{customerEntityKey}")
    EditableContactDTO getCustomContactFields(
    		@PathParam("customerEntityKey")
    		CustomerEntityKey customerEntityKey);

    /**
     * The path pattern admits only six values: /contactTemplate/shared matches and is converted
     * into ContactDTO.ContactDTOType, while /contactTemplate/other matches no method here.
     */
    @GET
    @Path("/contactTemplate/{contactType: (bound|shared|personal|hidden|global|template)}")
    EditableContactDTO getContactTemplate(
    		@PathParam("contactType")
    		ContactDTO.ContactDTOType contactType);

    /**
     * The map is keyed by String and is returned as one JSON object rather than a list.
     */
    @GET
    @Path("/contacts/fields")
    Map<String, ContactFieldDTO> getContactFields();

    /**
     * type and extensions are independent: type defaults to "extension", extensions has no
     * default.
     */
    @GET
    @Path("/miscsettings")
    List<MassEditExtensionDTO> listMiscSettings(
    		@DefaultValue("extension")
    		@QueryParam("type")
    		MasseditExtensionType type,
    		@QueryParam("extensions")
    		ExtensionList extensions);

    /**
     * profilename comes from the query string and the extension keys from the JSON body; this
     * variant returns DTOs, while massCreateProfiles on /profiles/masshandle returns nothing.
     */
    @POST
    @Path("/profiles")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> createProfiles(@QueryParam("profilename")
    		String profileName,
    		List<ExtensionEntityKey> extensionKeys);

    @POST
    @Path("/profiles/masshandle")
    @Consumes("application/json;charset=utf-8")
    void massCreateProfiles(@QueryParam("profilename")
    		String profileName,
    		List<ExtensionEntityKey> extensionKeys);

    /**
     * The body is the first parameter and type a query parameter; JAX-RS binds by annotation, not
     * by position.
     */
    @PUT
    @Path("/invoiceplaces")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> updateInvoicePlaces(List<MassEditExtensionDTO> extensions,
    		@DefaultValue("extension")
    		@QueryParam("type")
    		MasseditExtensionType type);

    /**
     * Same parameter pair as listMiscSettings, with type defaulting to "extension".
     */
    @GET
    @Path("/invoiceplaces")
    List<MassEditExtensionDTO> listInvoicePlaces(
    		@DefaultValue("extension")
    		@QueryParam("type")
    		MasseditExtensionType type,
    		@QueryParam("extensions")
    		ExtensionList extensions);

    @GET
    @Path("/deliveryplaces")
    List<MassEditExtensionDTO> listDeliveryPlaces(
    		@DefaultValue("extension")
    		@QueryParam("type")
    		MasseditExtensionType type,
    		@QueryParam("extensions")
    		ExtensionList extensions);

    /**
     * Writes with the same type parameter as listPlaces reads with.
     */
    @PUT
    @Path("/places")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> updatePlaces(List<MassEditExtensionDTO> extensions,
    		@DefaultValue("extension")
    		@QueryParam("type")
    		MasseditExtensionType type);

    /**
     * The body is a generic UpdateDTO holding VoicemailSettingsDTO and MassEditExtensionDTO; the
     * void return gives an empty response.
     */
    @PUT
    @Path("/voicemails/masshandle")
    @Consumes("application/json;charset=utf-8")
    void massUpdateVoicemails(UpdateDTO<VoicemailSettingsDTO, MassEditExtensionDTO> extensions);

    /**
     * The non-mobile and mobile feature product lists are split across two paths with the same
     * extensions parameter.
     */
    @GET
    @Path("/nonmbbfeatureproducts")
    List<MassEditExtensionDTO> listNonMobileFeatureProducts(@QueryParam("extensions") ExtensionList extensions);

    @GET
    @Path("/mbbfeatureproducts")
    List<MassEditExtensionDTO> listMobileFeatureProducts(@QueryParam("extensions") ExtensionList extensions);

    @PUT
    @Path("/bundle")
    @Consumes("application/json;charset=utf-8")
    void updateBundle(ActivateBundleDTO bundle);

    /**
     * PUT on /profiles/masshandle; POST on the same path is massCreateProfiles.
     */
    @PUT
    @Path("/profiles/masshandle")
    @Consumes("application/json;charset=utf-8")
    void massUpdateProfiles(UpdateDTO<ProfileDTO, MassEditExtensionDTO> update);

    @POST
    @Path("/profiles/masshandle/reactivate")
    void reactivateProfile(UpdateDTO<ProfileDTO, MassEditExtensionDTO> update);

    /**
     * Takes full DTOs, while sendAcademyWelcomeEmail takes only entity keys.
     */
    @POST
    @Path("/usersmsverification")
    @Consumes("application/json;charset=utf-8")
    void sendUserSMSVerification(List<MassEditExtensionDTO> extensions);

    @POST
    @Path("/academy")
    @Consumes("application/json;charset=utf-8")
    void sendAcademyWelcomeEmail(List<ExtensionEntityKey> extensions);

    @PUT
    @Path("/disabledloginmethods")
    @Consumes("application/json;charset=utf-8")
    void setDisabledLoginMethods(List<MassEditExtensionDTO> extensions);

    /**
     * Takes a single DTO but answers with a list.
     */
    @PUT
    @Path("/terminal")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> updateTerminal(MassEditExtensionDTO extension);

    @PUT
    @Path("/miscsettings")
    @Consumes("application/json;charset=utf-8")
    void updateMiscSettings(List<MassEditExtensionDTO> extensions);

    /**
     * Body of contacts plus a type query parameter defaulting to "extension".
     */
    @PUT
    @Path("/contacts")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> updateContacts(List<MassEditExtensionDTO> contacts,
    		@DefaultValue("extension")
    		@QueryParam("type")
    		MasseditExtensionType type);

    /**
     * PUT on a sub-path of /profiles with no response body.
     */
    @PUT
    @Path("/profiles/calendar")
    @Consumes("application/json;charset=utf-8")
    void recreateCalendars(List<MassEditExtensionDTO> selectedExtensions);

    @POST
    @Path("/extensions")
    List<MassEditExtensionDTO> createFreeUsers(MassCreateUsersDTO createDto);

    /**
     * DELETE that carries a JSON list in its body.
     */
    @DELETE
    @Path("/profiles")
    @Consumes("application/json;charset=utf-8")
    void deleteProfiles(List<MassEditExtensionDTO> extensions);

    @PUT
    @Path("/siptrunkusers")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> updateMSTeamsUsers(List<MassEditExtensionDTO> selectedExtensions);

    @GET
    @Path("/msteams/trunks")
    List<SIPTrunkDTO> getMSTeamsSipTrunks();

    @PUT
    @Path("/profiles")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> updateProfiles(List<MassEditExtensionDTO> extensions);

    /**
     * /callwidgets answers GET, PUT, DELETE and POST, each taking or returning DTO lists;
     * /callwidgets/active returns only a boolean.
     */
    @PUT
    @Path("/callwidgets")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> updateCallWidgets(List<MassEditExtensionDTO> extensions);

    @DELETE
    @Path("/callwidgets")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> deleteCallWidgets(List<MassEditExtensionDTO> extensions);

    @POST
    @Path("/callwidgets")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> createCallWidgets(List<MassEditExtensionDTO> extensions);

    @GET
    @Path("/callwidgets/active")
    boolean hasCallWidgets();

    @PUT
    @Path("/userrights")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> updateUserRights(List<MassEditExtensionDTO> extensions);

    /**
     * POST on the same path as getUpdateFeedback, with the same default of "xlsx" for fileType.
     */
    @POST
    @Path("/matrix")
    @Consumes("*/*")
    List<MassEditExtensionDTO> updateFromMatrix(
    		@DefaultValue("xlsx")
    		@QueryParam("fileType")
    		String fileType,
    		InputStream matrixFile);

    /**
     * Paired with updateMemberships on PUT, which uses the same type default.
     */
    @GET
    @Path("/memberships")
    List<MassEditExtensionDTO> getMemberships(
    		@DefaultValue("extension")
    		@QueryParam("type")
    		MasseditExtensionType type,
    		@QueryParam("extensions")
    		ExtensionList extensions);

    @PUT
    @Path("/memberships")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> updateMemberships(List<MassEditExtensionDTO> extensions,
    		@DefaultValue("extension")
    		@QueryParam("type")
    		MasseditExtensionType type);

    @PUT
    @Path("/voicemails")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> updateVoicemails(List<MassEditExtensionDTO> extensions);

    /**
     * Paired with getSkypeSettings on GET /skype, which takes no parameters.
     */
    @PUT
    @Path("/skype")
    @Consumes("application/json;charset=utf-8")
    List<MassEditExtensionDTO> updateSkypeSettings(List<MassEditExtensionDTO> extensions);

	/**
	 * Blocklist writes use POST on distinct sub-paths, while DELETE goes to the base /blocklists
	 * path.
	 */
	@POST
	@Path("/blocklists/update")
	@Consumes("application/json;charset=utf-8")
	List<MassEditExtensionDTO> updateBlocklists(List<MassEditExtensionDTO> blocklistExtensions);

	@POST
	@Path("/blocklists/create")
	@Consumes("application/json;charset=utf-8")
	List<MassEditExtensionDTO> createBlocklists(List<MassEditExtensionDTO> blocklistExtensions);

	@DELETE
	@Path("/blocklists")
	@Consumes("application/json;charset=utf-8")
	List<MassEditExtensionDTO> deleteBlocklists(List<MassEditExtensionDTO> blocklistExtensions);

	/**
	 * Returns WebhookDTO entries from the v2 webhooks package rather than mass edit DTOs.
	 */
	@GET
	@Path("/webhook/templates")
	List<WebhookDTO> getWebhookTemplates();

}
