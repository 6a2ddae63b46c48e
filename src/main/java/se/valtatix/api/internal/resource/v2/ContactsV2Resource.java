package se.valtatix.api.internal.resource.v2;

import java.util.List;

import javax.ws.rs.BeanParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.UpdateDTO;
import se.valtatix.api.internal.dto.links.PaginationDTO;
import se.valtatix.api.internal.entity.ContactEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.v2.RequestParams.ExtensionList;
import se.valtatix.api.internal.v2.RequestParams.FieldPickerParam;
import se.valtatix.api.internal.v2.RequestParams.PaginatedRequestParam;
import se.valtatix.api.internal.v2.RequestParams.SearchParam;
import se.valtatix.api.internal.v2.common.ListParam;
import se.valtatix.api.internal.v2.common.phonenumbers.PhoneNumberFormats;
import se.valtatix.api.internal.v2.contacts.ContactV2DTO;
import se.valtatix.api.internal.v2.contacts.ContactV2DTOCategory;

/**
 * Literal paths win over "/{contactId}" in JAX-RS matching. GET "/colleagues" never reaches
 * getContact, and PUT "/colleagues/bulk" never reaches updateColleague, so those strings cannot be
 * used as ids there. The bulk endpoints differ in their keys: "/bulk" keys UpdateDTO by
 * ContactEntityKey, while the colleague and mbb bulk endpoints key it by ExtensionEntityKey. The
 * single update methods take the contact from the request body and the id from the path.
 * getContact reads "numberformats" but listContacts reads "numberformat", so clients must use the
 * name each method expects. listContacts takes ListParam where the abbreviated resource takes
 * plain List.
 */
@Path("/v2/contacts")
@Produces("application/json;charset=utf-8")
public interface ContactsV2Resource {

    /**
     *
     * Create a new contact in your company.
     *
     * Only Common contacts are supported on create
     *
     * @param contact
     *
     * @return
     */
    @POST
    ContactV2DTO createContact(ContactV2DTO contact);

    /**
     * Get your colleague contacts for the given extensions
     * Will include colleague contact for the extension that is logged in as well.
     *
     * @param extensions
     *
     */
    @GET
    @Path("/colleagues")
     List<ContactV2DTO> getColleagueContacts(@QueryParam("extensions") ExtensionList extensions, @QueryParam("numberformats") List<String> phoneNumberFormats);

    /**
     * Get a specific contact from your company.
     *
     * The contact can be either a colleague contact or a common contact
     *
     * @param contactId
     * @return
     */
    @GET
    @Path(value = "/{contactId}")
    ContactV2DTO getContact(@PathParam("contactId") ContactEntityKey contactId, @QueryParam("numberformats") List<String> phoneNumberFormats);

    /**
     * Returns a list of all or some common contacts of a company.
     *
     *
     * @param requestParams
     * @param searchParams
     * @return
     */
    @GET
    PaginationDTO<ContactV2DTO> listContacts(
                    @BeanParam PaginatedRequestParam requestParams,
                    @QueryParam("search")ListParam<SearchParam> searchParams,
                    @QueryParam("categories")ListParam<ContactV2DTOCategory> categoryParams,
                    @QueryParam("numberformat") ListParam<PhoneNumberFormats> phoneNumberFormatParams,
                    @QueryParam("field") ListParam<FieldPickerParam> fieldParams);

    /**
     * Mass update colleague contacts. If a specific contact colleague does not exist it will be created.
     *
     * @param updateDTO
     */
    @PUT
    @Path("/colleagues/bulk")
    void massUpdateColleagueContacts(UpdateDTO<ContactV2DTO, ExtensionEntityKey> updateDTO);

    /**
     * Mass update some specific (defined in ContactV2UpdateDTO) parameters for a set of ContactsV2DTO
     *
     * @param contactsDTO
     * @return
     */
    @PUT
    @Path("/bulk")
    List<ContactV2DTO> massUpdateContacts(UpdateDTO<ContactV2DTO, ContactEntityKey> contactsDTO);


    /**
     * Mass update some specific mbb values
     *
     *
     * @param mbbDTO
     */
    @PUT
    @Path("/mbb/bulk")
    void massUpdateMbbs(UpdateDTO<ContactV2DTO, ExtensionEntityKey> mbbDTO);

    /**
     * Updates a colleague
     *
     * @param contact
     * @param contactId
     * @return
     */
    @PUT
    @Path("/colleagues/{contactId}")
    ContactV2DTO updateColleague(ContactV2DTO contact, @PathParam("contactId") ContactEntityKey contactId);
    /**
     * Updates a mbb
     *
     * @param contact
     * @param contactId
     * @return
     */
    @PUT
    @Path("/mbb/{contactId}")
    ContactV2DTO updateMbb(ContactV2DTO contact, @PathParam("contactId") ContactEntityKey contactId);

    /**
     * Updates a template
     *
     * @param contact
     * @param contactId
     */
    @PUT
    @Path("/template/{contactId}")
    void updateTemplate(ContactV2DTO contact, @PathParam("contactId") ContactEntityKey contactId);
}
