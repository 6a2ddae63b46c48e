/*
 * Serializable bean holding three boxed flags: dataAvailable, dataMissing and textSearch. All
 * three start null after the no-arg constructor, and each getter is @NotNull, so validation needs
 * all three set.
 */
package se.valtatix.api.internal.v2.metadata;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

public class FilterOptionsV2DTO implements Serializable {

  private Boolean dataAvailable;
  private Boolean dataMissing;
  private Boolean textSearch;

  public FilterOptionsV2DTO() {}

  @NotNull
  public Boolean getDataAvailable() {
    return dataAvailable;
  }

  public void setDataAvailable(Boolean dataAvailable) {
    this.dataAvailable = dataAvailable;
  }

  @NotNull
  public Boolean getDataMissing() {
    return dataMissing;
  }

  public void setDataMissing(Boolean dataMissing) {
    this.dataMissing = dataMissing;
  }

  @NotNull
  public Boolean getTextSearch() {
    return textSearch;
  }

  public void setTextSearch(Boolean textSearch) {
    this.textSearch = textSearch;
  }

}
