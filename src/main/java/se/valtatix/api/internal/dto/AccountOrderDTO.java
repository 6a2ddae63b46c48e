/*
 * Collects everything needed to place an account order in one mutable bean, identified by an
 * OrderEntityKey. It covers the fixed and mobile number choices, the flow account and license to
 * use, extra feature products, operator groups, language and delivery settings. No field is
 * checked or set by default, so every field starts null until a setter runs.
 */
package se.valtatix.api.internal.dto;

import java.util.List;

import se.valtatix.api.internal.dto.operator.OperatorDTO;
import se.valtatix.api.internal.entity.FlowLicenseEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.LanguageEntityKey;
import se.valtatix.api.internal.entity.OrderEntityKey;
import se.valtatix.api.internal.entity.ReservedNumberEntityKey;

/**
 * The order identity comes from the IdentifiableEntity base with OrderEntityKey as its key type,
 * the same key type ActivateBundleDTO uses.
 */
public class AccountOrderDTO extends IdentifiableEntity<OrderEntityKey>{

  /**
   * Holds the key of an existing flow license rather than a flag, so a null here and a non-null
   * key are the two cases a reader distinguishes.
   */
  private FlowLicenseEntityKey useUnusedLicense;
  /**
   * Fixed and mobile numbers each have two possible sources here, a reserved number key and a
   * porting DTO; nothing in this class forbids setting both or neither.
   */
  private ReservedNumberEntityKey reservedFixedKey;
  private ReservedNumberEntityKey reservedMobileKey;
  private PortingDTO fixedNumber;
  private PortingDTO mobileNumber;
  private FlowAccountDTO flowAccount;
  private LicenseProductDTO licenseProduct;
  /**
   * Both lists start null rather than empty, so readers must check for null before iterating.
   */
  private List<FeatureProductDTO> featureProducts;
  private List<OperatorDTO> groups;
  /**
   * Boxed Boolean, so it has three states: true, false and unset (null).
   */
  private Boolean upgradeLicense;
  private LanguageEntityKey languageKey;
  private DeliverySettingsDTO deliverySettings;
  private Boolean fixedTechnicalNumber;
  
  public FlowAccountDTO getFlowAccount() {
    return flowAccount;
  }
  public void setFlowAccount(FlowAccountDTO flowAccount) {
    this.flowAccount = flowAccount;
  }
  public LicenseProductDTO getLicenseProduct() {
    return licenseProduct;
  }
  public void setLicenseProduct(LicenseProductDTO licenseProduct) {
    this.licenseProduct = licenseProduct;
  }
  public PortingDTO getFixedNumber() {
    return fixedNumber;
  }
  public void setFixedNumber(PortingDTO fixedNumber) {
    this.fixedNumber = fixedNumber;
  }
  public PortingDTO getMobileNumber() {
    return mobileNumber;
  }
  public void setMobileNumber(PortingDTO mobileNumber) {
    this.mobileNumber = mobileNumber;
  }
  public ReservedNumberEntityKey getReservedFixedKey() {
    return reservedFixedKey;
  }
  public void setReservedFixedKey(ReservedNumberEntityKey reservedFixedKey) {
    this.reservedFixedKey = reservedFixedKey;
  }  
  public ReservedNumberEntityKey getReservedMobileKey() {
    return reservedMobileKey;
  }
  public void setReservedMobileKey(ReservedNumberEntityKey reservedMobileKey) {
    this.reservedMobileKey = reservedMobileKey;
  }
  public List<FeatureProductDTO> getFeatureProducts() {
    return featureProducts;
  }
  public void setFeatureProducts(List<FeatureProductDTO> featureProducts) {
    this.featureProducts = featureProducts;
  }
  public FlowLicenseEntityKey getUseUnusedLicense() {
    return useUnusedLicense;
  }
  public void setUseUnusedLicense(FlowLicenseEntityKey useUnusedLicense) {
    this.useUnusedLicense = useUnusedLicense;
  }
  public List<OperatorDTO> getGroups() {
    return groups;
  }
  public void setGroups(List<OperatorDTO> groups) {
    this.groups = groups;
  }
  public Boolean getUpgradeLicense() {
    return upgradeLicense;
  }
  public void setUpgradeLicense(Boolean upgradeLicense) {
    this.upgradeLicense = upgradeLicense;
  }
  public LanguageEntityKey getLanguageKey() {
    return languageKey;
  }
  public void setLanguageKey(LanguageEntityKey languageKey) {
    this.languageKey = languageKey;
  }
  public DeliverySettingsDTO getDeliverySettings() {
    return deliverySettings;
  }
  public void setDeliverySettings(DeliverySettingsDTO deliverySettings) {
    this.deliverySettings = deliverySettings;
  }  
  /**
   * Returns the boxed value, so an unset field comes back as null; assigning the result to a
   * primitive boolean would then throw a NullPointerException.
   */
  public Boolean isFixedTechnicalNumber() {
    return fixedTechnicalNumber;
  }
  public void setFixedTechnicalNumber(Boolean fixedTechnicalNumber) {
    this.fixedTechnicalNumber = fixedTechnicalNumber;
  }
}
