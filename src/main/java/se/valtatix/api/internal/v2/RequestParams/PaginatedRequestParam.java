/*
 * Carries an optional page size and page number, set either through the JAX-RS query-parameter
 * setters or the two-argument constructor. The getters turn an absent value into 0, while
 * isPaginated reports whether either value was given at all.
 */
package se.valtatix.api.internal.v2.RequestParams;

import javax.ws.rs.QueryParam;

// Used for paginated queries for parsing and forming queries from paginated client data.
// The paginated attributes are injected through the QueryParam-annotated setters.
public class PaginatedRequestParam {

    public static final String NUMBER_PARAM_NAME = "pageNumber";
    public static final String SIZE_PARAM_NAME = "pageSize";

    private Integer pageSize;
    private Integer pageNumber;

    public PaginatedRequestParam() {
    }

    public PaginatedRequestParam(final Integer pageSize, final Integer pageNumber) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    /**
     * Returns 0 when unset, so this getter cannot tell pageSize=0 from an absent parameter;
     * isPaginated makes that distinction.
     */
    public int getPageSize() {
        return pageSize != null ? pageSize : 0;
    }

    @QueryParam(PaginatedRequestParam.SIZE_PARAM_NAME)
    public void setPageSize(Integer size) {
        this.pageSize = size;
    }

    public int getPageNumber() {
        return pageNumber != null ? pageNumber : 0;
    }

    @QueryParam(PaginatedRequestParam.NUMBER_PARAM_NAME)
    public void setPageNumber(Integer num) {
        this.pageNumber = num;
    }

    /**
     * True when at least one parameter was supplied, so a request with only pageNumber=2 counts as
     * paginated with page size 0.
     */
    public boolean isPaginated() {
        return this.pageNumber != null || this.pageSize != null;
    }
}
