/*
 * Describes an API request package as a priced product identified by a FeatureProductEntityKey:
 * package and request descriptions, a request limit, a monthly cost, a per-request cost and the
 * currency both costs are in. All values are boxed and start null.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.FeatureProductEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ApiRequestPackageDTO  extends IdentifiableEntity<FeatureProductEntityKey>
{
  private static final long serialVersionUID = 1L;
  
  private String packageDescription;
  
  private String requestDescription;
  /**
   * Boxed Integer, so an unset limit is null rather than zero; readers must handle both.
   */
  private Integer requestLimit;
  
  /**
   * Both costs are Double and carry no currency of their own; they are read together with the
   * currency field.
   */
  private Double monthCost;
  private Double requestCost;
  
  private CurrencyDTO currency;
  
  /**
   * Empty no-argument constructor; every field starts null until a setter runs.
   */
  public ApiRequestPackageDTO()
  {
    
  }

  public String getPackageDescription() {
    return packageDescription;
  }

  public void setPackageDescription(String packageDescription) {
    this.packageDescription = packageDescription;
  }

  public String getRequestDescription() {
    return requestDescription;
  }

  public void setRequestDescription(String requestDescription) {
    this.requestDescription = requestDescription;
  }

  public Integer getRequestLimit() {
    return requestLimit;
  }

  public void setRequestLimit(Integer requestLimit) {
    this.requestLimit = requestLimit;
  }

  public Double getMonthCost() {
    return monthCost;
  }

  public void setMonthCost(Double monthCost) {
    this.monthCost = monthCost;
  }

  public Double getRequestCost() {
    return requestCost;
  }

  public void setRequestCost(Double requestCost) {
    this.requestCost = requestCost;
  }

  public CurrencyDTO getCurrency() {
    return currency;
  }

  public void setCurrency(CurrencyDTO currency) {
    this.currency = currency;
  }
}
