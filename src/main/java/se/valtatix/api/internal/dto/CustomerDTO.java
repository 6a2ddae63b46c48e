/*
 * Holds a customer's profile keyed by a CustomerEntityKey through IdentifiableEntity: phone
 * number, separate invoice, company and delivery addresses, retailer, registration and VAT
 * numbers, flags, product type, country settings, invoice and delivery places, rewrite rules and
 * creation time. It also carries related customers and numbers at different depths: shared
 * operators as full CustomerDTOs, accessible customers only as keys, and accessible main numbers
 * as MainNumberDTOs. Accessors read and write fields directly, and every list field starts null.
 */
package se.valtatix.api.internal.dto;

import java.util.Date;
import java.util.List;

import se.valtatix.api.internal.entity.CustomerEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.util.InvoiceSpecificationType;

public class CustomerDTO extends IdentifiableEntity<CustomerEntityKey>  {

	/**
	 * Set to 2, unlike the value 1 used by the other DTOs in this package.
	 */
	private static final long serialVersionUID = 2L;

	private String phonenumber;
	private ContactAddressDTO invoiceAddress;
	private ContactAddressDTO companyAddress;
	private ContactAddressDTO deliveryAddress;
	private RetailerDTO retailer;
	private String registrationNumber;
	/**
	 * Boolean wrappers, so each of these flags can be null, meaning unset, besides true and false.
	 */
	private Boolean premiumCustomer;
	private Boolean contactedSeller;
	/**
	 * Each entry is a full CustomerDTO that may hold its own sharedOperators list, so the object
	 * graph can nest.
	 */
	private List<CustomerDTO> sharedOperators;
	/**
	 * Only keys, unlike sharedOperators which carries whole DTOs.
	 */
	private List<CustomerEntityKey> accessibleCustomers;
	private List<MainNumberDTO> accessibleMainNumbers;
	/**
	 * A NumberDTO, a different type from the MainNumberDTO entries in accessibleMainNumbers.
	 */
	private NumberDTO mainNumber;
	private CountryDTO country;
	private List<CountryDTO> activeCountries;
	private CustomerMobileSettingDTO mobileSettings;
	private Boolean isWholesaleCustomer;
	private List<InvoicePlaceDTO> invoicePlaces;
	private List<DeliveryPlaceDTO> deliveryPlaces;
	private CommunicationType invoiceSendType;
	private CustomerProductTypeDTO productType;
	private List<RewriteRuleDTO> rewriteRules;
	private String vatNumber;
	private InvoiceSpecificationType invoiceSpecificationType;
	/**
	 * java.util.Date is mutable, and getCreated returns this same instance, so a caller that
	 * changes it changes this DTO.
	 */
	private Date created;

	public CustomerProductTypeDTO getProductType() {
		return productType;
	}

	public void setProductType(CustomerProductTypeDTO productType) {
		this.productType = productType;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	public ContactAddressDTO getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(ContactAddressDTO companyAddress) {
		this.companyAddress = companyAddress;
	}

	public ContactAddressDTO getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(ContactAddressDTO deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public ContactAddressDTO getInvoiceAddress() {
		return invoiceAddress;
	}

	public void setInvoiceAddress(ContactAddressDTO invoiceAddress) {
		this.invoiceAddress = invoiceAddress;
	}

	public Boolean getPremiumCustomer() {
		return premiumCustomer;
	}

	public void setPremiumCustomer(Boolean premiumCustomer) {
		this.premiumCustomer = premiumCustomer;
	}

	public Boolean getIsWholesaleCustomer() {
		return isWholesaleCustomer;
	}

	public void setIsWholesaleCustomer(Boolean isWholesaleCustomer) {
		this.isWholesaleCustomer = isWholesaleCustomer;
	}

	public Boolean getContactedSeller() {
		return contactedSeller;
	}

	public void setContactedSeller(Boolean contactedSeller) {
		this.contactedSeller = contactedSeller;
	}

	public List<CustomerDTO> getSharedOperators() {
		return sharedOperators;
	}

	public void setSharedOperators(List<CustomerDTO> sharedOperators) {
		this.sharedOperators = sharedOperators;
	}

	public List<CustomerEntityKey> getAccessibleCustomers() {
		return accessibleCustomers;
	}

	public void setAccessibleCustomers(List<CustomerEntityKey> accessibleCustomers) {
		this.accessibleCustomers = accessibleCustomers;
	}

	public List<MainNumberDTO> getAccessibleMainNumbers() {
		return accessibleMainNumbers;
	}

	public void setAccessibleMainNumbers(List<MainNumberDTO> accessibleMainNumbers) {
		this.accessibleMainNumbers = accessibleMainNumbers;
	}

	public NumberDTO getMainNumber() {
		return mainNumber;
	}

	public void setMainNumber(NumberDTO mainNumber) {
		this.mainNumber = mainNumber;
	}

	public void setCountry(CountryDTO country) {
		this.country = country;
	}

	public CountryDTO getCountry() {
		return country;
	}

	public List<CountryDTO> getActiveCountries() {
		return activeCountries;
	}

	public void setActiveCountries(List<CountryDTO> activeCountries) {
		this.activeCountries = activeCountries;
	}

	/**
	 * Only the getter is deprecated; setInvoicePlaces is not, so code that writes the field gets
	 * no deprecation warning while code that reads it does.
	 */
	@Deprecated
	public List<InvoicePlaceDTO> getInvoicePlaces() {
		return invoicePlaces;
	}

	public void setInvoicePlaces(List<InvoicePlaceDTO> invoicePlaces) {
		this.invoicePlaces = invoicePlaces;
	}

	public List<DeliveryPlaceDTO> getDeliveryPlaces() {
		return deliveryPlaces;
	}

	public void setDeliveryPlaces(List<DeliveryPlaceDTO> deliveryPlaces) {
		this.deliveryPlaces = deliveryPlaces;
	}

	public CustomerMobileSettingDTO getMobileSettings() {
		return mobileSettings;
	}

	public void setMobileSettings(CustomerMobileSettingDTO mobileSettings) {
		this.mobileSettings = mobileSettings;
	}

	public RetailerDTO getRetailer() {
		return retailer;
	}

	public void setRetailer(RetailerDTO retailer) {
		this.retailer = retailer;
	}

	public CommunicationType getInvoiceSendType() {
		return invoiceSendType;
	}

	public void setInvoiceSendType(CommunicationType invoiceSendType) {
		this.invoiceSendType = invoiceSendType;
	}

	public List<RewriteRuleDTO> getRewriteRules() {
		return rewriteRules;
	}

	/**
	 * Unlike the other setters, returns this so calls can be chained, e.g. new
	 * CustomerDTO().setRewriteRules(rules).getRewriteRules().
	 */
	public CustomerDTO setRewriteRules(List<RewriteRuleDTO> rewriteRules) {
		this.rewriteRules = rewriteRules;

		return this;
	}

	public String getVatNumber() {
		return vatNumber;
	}

	public void setVatNumber(String vatNumber) {
		this.vatNumber = vatNumber;
	}

	public InvoiceSpecificationType getInvoiceSpecificationType() {
		return invoiceSpecificationType;
	}

	public void setInvoiceSpecificationType(InvoiceSpecificationType invoiceSpecificationType) {
		this.invoiceSpecificationType = invoiceSpecificationType;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

}
