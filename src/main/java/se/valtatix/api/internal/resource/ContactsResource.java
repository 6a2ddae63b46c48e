/*
 * Declares the JAX-RS contract under /contacts for the phone book: listing and number lookup,
 * single and bulk create, update and delete, avatars as raw bytes, editable views, a directory
 * sync and import from an uploaded file. The runtime converts path and query strings into contact
 * keys, type and size values before calling the implementing class.
 */
package se.valtatix.api.internal.resource;

import java.io.InputStream;
import java.util.List;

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

import se.valtatix.api.internal.dto.AvatarDTO;
import se.valtatix.api.internal.dto.ContactDTO;
import se.valtatix.api.internal.dto.DirectorySummaryDTO;
import se.valtatix.api.internal.dto.EditableContactDTO;
import se.valtatix.api.internal.entity.ContactEntityKey;
import se.valtatix.api.internal.v2.RequestParams.ExtensionList;

/**
 * Resource:
 * Contacts, i.e. phone book.
 * 
 */
@Path("/contacts")
@Produces({"application/json;charset=utf-8"})
public interface ContactsResource {

	@GET
	List<ContactDTO> listContacts();

    // The regex limits this template to five words, and JAX-RS prefers a regex template over the
    // plain one in getContactUsingEntityKey, so /contacts/shared lands here and any other single
    // segment is read as a contact key; sharedOperator is true when omitted.
    @GET
    @Path("/{contactType: (bound|shared|personal|hidden|global)}")
    List<ContactDTO> listContactsByType(@PathParam("contactType") ContactDTO.ContactDTOType contactType,
                                        @DefaultValue("true") @QueryParam("sharedOperator") boolean sharedOperator);


    @GET
	@Path("/{contactEntityKey}")
	ContactDTO getContactUsingEntityKey(@PathParam("contactEntityKey") ContactEntityKey contactEntityKey);

    // logid is optional and is null when the query omits it.
    @GET
    @Path("/lookup/{number}")
    List<ContactDTO> lookupContactsUsingNumber(@PathParam("number") String number,
                                               @QueryParam("logid") String logid);

    @POST
    @Consumes({"application/json;charset=utf-8"})
    ContactDTO createContact(ContactDTO Contact);

    @POST
    @Path("/bulk")
    @Consumes({"application/json;charset=utf-8"})
    List<ContactDTO> createContacts(List<ContactDTO> Contacts);

    // PUT on the root updates, with the contact identified only by the body.
    @PUT
    @Consumes({"application/json;charset=utf-8"})
    ContactDTO updateContact(ContactDTO Contact);

    @DELETE
	@Path("/{contactEntityKey}")
	void deleteContactUsingEntityKey(@PathParam("contactEntityKey") ContactEntityKey contactEntityKey);

    // avatarSize defaults to large; the Accept header chooses JPEG or JSON, with the raw bytes as
    // entity.
    @GET
    @Path("/{contactEntityKey}/avatar")
    @Produces({"image/jpeg", "application/json;charset=utf-8"})
    byte[] getAvatarData(@PathParam("contactEntityKey") ContactEntityKey contactEntityKey,
                         @DefaultValue("large") @QueryParam("avatarSize") ContactDTO.AvatarSize size);

    // The literal avatars segment outranks both single-segment templates, so it is never read as a
    // contact type or key.
    @GET
    @Path("/avatars")
    List<AvatarDTO>getAvatarDatas(@QueryParam("extensions")ExtensionList extensionEntityKey);

    @POST
    @Path("/{contactEntityKey}/avatar")
    @Consumes({"application/octet-stream"})
    ContactDTO updateAvatarWithData(@PathParam("contactEntityKey") ContactEntityKey contactEntityKey,
            byte[] data);

    @DELETE
    @Path("/{contactEntityKey}/avatar")
    ContactDTO deleteAvatar(@PathParam("contactEntityKey") ContactEntityKey contactEntityKey);

    @GET
    @Path("/{contactEntityKey}/editable")
	EditableContactDTO getEditableContactUsingEntityKey(@PathParam("contactEntityKey") ContactEntityKey contactEntityKey);

    @PUT
    @Path("/editable")
    @Consumes({"application/json;charset=utf-8"})
	EditableContactDTO updateEditableContact(EditableContactDTO editableContactDTO);

    @PUT
    @Path("/userdirectorysync")
    DirectorySummaryDTO updateWithUserDirectoryData();

	// Accepts any content type and passes the raw body as a stream; encoding and fileType are
	// plain query strings, null when absent.
	@POST
	@Path("/uploaded")
    @Consumes({"*/*"})
	List<ContactDTO> collectContactsFromFile(@QueryParam("encoding") String encoding, @QueryParam("fileType") String fileType, InputStream file);

}
