/*
 * Declares a single read endpoint under /v2/contacts/abbreviated that returns one page of short
 * contact descriptors as UTF-8 JSON, a lighter counterpart of the full listing in
 * ContactsV2Resource.
 */
package se.valtatix.api.internal.resource.v2;

import java.util.List;

import javax.ws.rs.BeanParam;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.links.PaginationDTO;
import se.valtatix.api.internal.v2.RequestParams.FieldPickerParam;
import se.valtatix.api.internal.v2.RequestParams.PaginatedRequestParam;
import se.valtatix.api.internal.v2.RequestParams.SearchParam;
import se.valtatix.api.internal.v2.common.phonenumbers.PhoneNumberFormats;
import se.valtatix.api.internal.v2.contacts.ContactShortV2DTO;
import se.valtatix.api.internal.v2.contacts.ContactV2DTOCategory;

/**
 * Pagination comes from the bean parameter, while search, categories, numberformat and field are
 * repeatable query parameters, each occurrence becoming one list element; unlike the full listing
 * these are plain Lists rather than ListParam, so an absent parameter arrives as an empty list.
 */
@Path("/v2/contacts/abbreviated")
@Produces("application/json;charset=utf-8")
public interface ContactsAbbreviatedV2Resource {

    /**
     * Returns a list of descriptors for all contacts in the defined scope
     *
     * @param requestParams
     * @param searchParams
     * @param categoryParams
     * @return
     */
    @GET
    PaginationDTO<ContactShortV2DTO> listContacts(
                    @BeanParam PaginatedRequestParam requestParams,
                    @QueryParam("search")List<SearchParam> searchParams,
                    @QueryParam("categories")List<ContactV2DTOCategory> categoryParams,
                    @QueryParam("numberformat") List<PhoneNumberFormats> phoneNumberFormatParams,
                    @QueryParam("field") List<FieldPickerParam> fieldParams);
}
