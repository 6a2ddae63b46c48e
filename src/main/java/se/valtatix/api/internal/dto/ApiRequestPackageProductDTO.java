/*
 * Same priced API request package as ApiRequestPackageDTO, with the same FeatureProductEntityKey
 * identity, plus the key of the feature the package belongs to. Descriptions, request limit,
 * monthly and per-request cost and currency are plain settable fields with no checks or defaults.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.FeatureEntityKey;
import se.valtatix.api.internal.entity.FeatureProductEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ApiRequestPackageProductDTO extends IdentifiableEntity<FeatureProductEntityKey>
{
  private static final long serialVersionUID = 1L;
  
  /**
   * The extra field compared with ApiRequestPackageDTO; it links the package to a feature by key
   * only.
   */
  private FeatureEntityKey featureKey;
  private String packageDescription;
  private String requestDescription;
  private Integer requestLimit;
  
  /**
   * Costs are Double values, so they are subject to binary floating-point rounding; the currency
   * applies to both.
   */
  private Double monthCost;
  private Double requestCost;
  
  private CurrencyDTO currency;
  
  /**
   * Empty no-argument constructor; all fields, including featureKey, start null.
   */
  public ApiRequestPackageProductDTO()
  {
    
  }

  public FeatureEntityKey getFeatureKey() {
    return featureKey;
  }

  public void setFeatureKey(FeatureEntityKey featureKey) {
    this.featureKey = featureKey;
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
