/*
 * Serializable bean with searchable and orderable flags and a nested FilterOptionsV2DTO; all three
 * getters are @NotNull.
 */
package se.valtatix.api.internal.v2.metadata;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

public class QueryOptionsV2DTO implements Serializable {

  private Boolean searchable;
  private Boolean orderable;
  private FilterOptionsV2DTO filterOptions;

  public QueryOptionsV2DTO() {
  }

  @NotNull
  public Boolean getSearchable() {
    return searchable;
  }

  public void setSearchable(Boolean searchable) {
    this.searchable = searchable;
  }

  @NotNull
  public Boolean getOrderable() {
    return orderable;
  }

  public void setOrderable(Boolean orderable) {
    this.orderable = orderable;
  }

  @NotNull
  public FilterOptionsV2DTO getFilterOptions() {
    return filterOptions;
  }

  public void setFilterOptions(FilterOptionsV2DTO filterOptions) {
    this.filterOptions = filterOptions;
  }

}
