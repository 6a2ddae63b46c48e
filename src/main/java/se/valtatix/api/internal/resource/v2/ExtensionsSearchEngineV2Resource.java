/*
 * Declares four paginated GET endpoints under /v2/extensions/searchengine, each returning a page
 * of SimpleExtensionV2DTO: the base path lists every extension, and /mbb, /template and /users
 * narrow the result to one kind of extension as their own docs describe. All four share one
 * parameter shape, so a client can send the same query string to any of them. That shape is a
 * pagination bean plus repeatable search, filter and sort query parameters, each repeated
 * occurrence adding one list element.
 */
package se.valtatix.api.internal.resource.v2;

import java.util.List;

import javax.ws.rs.BeanParam;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.links.PaginationDTO;
import se.valtatix.api.internal.v2.RequestParams.FilterParam;
import se.valtatix.api.internal.v2.RequestParams.PaginatedRequestParam;
import se.valtatix.api.internal.v2.RequestParams.SearchParam;
import se.valtatix.api.internal.v2.RequestParams.SortParam;
import se.valtatix.api.internal.v2.extensions.searchengine.SimpleExtensionV2DTO;

@Path("/v2/extensions/searchengine")
@Produces("application/json;charset=utf-8")
public interface ExtensionsSearchEngineV2Resource {

    /**
     * Lists all extensions
     *
     * @param requestParams
     * @param searchParams
     * @return
     */
    @GET
    PaginationDTO<SimpleExtensionV2DTO> listAll(
                    @BeanParam PaginatedRequestParam requestParams,
                    @QueryParam("search")List<SearchParam> searchParams,
                    @QueryParam("filter")List<FilterParam> definitions,
                    @QueryParam("sort")List<SortParam> sortParams);

    /**
     * Lists all mbb extensions
     *
     * @param requestParams
     * @param searchParams
     * @return
     */
    @GET
    @Path("/mbb")
    PaginationDTO<SimpleExtensionV2DTO> listMbbs(
                    @BeanParam PaginatedRequestParam requestParams,
                    @QueryParam("search") List<SearchParam> searchParams,
                    @QueryParam("filter") List<FilterParam> definitions,
                    @QueryParam("sort") List<SortParam> sortParams);
    /**
     * Lists all template extensions
     *
     * @param requestParams
     * @param searchParams
     * @return
     */
    @GET
    @Path(value ="/template")
    PaginationDTO<SimpleExtensionV2DTO> listTemplates(
                    @BeanParam PaginatedRequestParam requestParams,
                    @QueryParam("search")List<SearchParam> searchParams,
                    @QueryParam("filter")List<FilterParam> definitions,
                    @QueryParam("sort")List<SortParam> sortParams);

    /**
     * Lists all user extensions (colleagues, user extensions and admins)
     *
     * @param paginatedParams
     * @param searches
     * @param filters
     * @param sorts
     * @return
     */
    @GET
    @Path(value ="/users")
    PaginationDTO<SimpleExtensionV2DTO> listUsers(
                    @BeanParam PaginatedRequestParam paginatedParams,
                    @QueryParam("search") List<SearchParam> searches,
                    @QueryParam("filter") List<FilterParam> filters,
                    @QueryParam("sort") List<SortParam> sorts);
}
