/*
 * Carries one license as a keyed entity (FlowLicenseEntityKey). It holds delivery flags and dates,
 * the binding period, license and usage types and the country. It also holds the feature products
 * the license has, those it may take, a scheduled surf package and the key of its invoice place.
 * Every accessor stores or returns the reference it was given, so lists and Date objects are
 * shared with the caller, not copied.
 */
package se.valtatix.api.internal.dto;

import java.util.Date;
import java.util.List;

import se.valtatix.api.internal.entity.FlowLicenseEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.InvoicePlaceEntityKey;

public class FlowLicenseDTO extends IdentifiableEntity<FlowLicenseEntityKey> {
	
	private Boolean noDelivery;
	private Date deliveryDate;
	private String description;
	@Deprecated
	private String name;
	private LicenseType licenseType;
	private Date boundUntil;
	/**
	 * Boxed, so it reads as null until set, although setBindtime takes a primitive int and so
	 * never stores null.
	 */
	private Integer bindtime;
	private List<FeatureProductDTO> featureProducts;
	/**
	 * Same element type as featureProducts; the two lists are held separately and nothing in this
	 * class relates them.
	 */
	private List<FeatureProductDTO> availableFeatureProducts;
	private CountryDTO country;
	private FeatureProductDTO scheduledSurfPackage;
	/**
	 * Holds only the key of the invoice place, unlike FlowAccountDTO, which holds a full
	 * InvoicePlaceDTO.
	 */
	private InvoicePlaceEntityKey invoicePlaceKey;
	private LicenseUsageType licenseUsageType;
	
	public Boolean getNoDelivery() {
		return noDelivery;
	}
	
	public void setNoDelivery(Boolean noDelivery) {
		this.noDelivery = noDelivery;
	}
	
	public Date getDeliveryDate() {
		return deliveryDate;
	}
	
	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	@Deprecated
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public LicenseType getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(LicenseType licenseType) {
		this.licenseType = licenseType;
	}

	public Date getBoundUntil() {
		return boundUntil;
	}
	
	public void setBoundUntil(Date boundUntil) {
		this.boundUntil = boundUntil;
	}
	
	public Integer getBindtime() {
		return bindtime;
	}
	
	/**
	 * Takes a primitive, so a caller passing a null Integer gets a NullPointerException on
	 * unboxing before this method runs.
	 */
	public void setBindtime(int bindtime) {
		this.bindtime = bindtime;
	}
	
	public List<FeatureProductDTO> getFeatureProducts() {
		return featureProducts;
	}
	
	public void setFeatureProducts(List<FeatureProductDTO> featureProducts) {
		this.featureProducts = featureProducts;
	}

	public List<FeatureProductDTO> getAvailableFeatureProducts() {
		return availableFeatureProducts;
	}

	public void setAvailableFeatureProducts(List<FeatureProductDTO> availableFeatureProducts) {
		this.availableFeatureProducts = availableFeatureProducts;
	}

	public CountryDTO getCountry() {
		return country;
	}
	
	public void setCountry(CountryDTO country) {
		this.country = country;
	}

	public FeatureProductDTO getScheduledSurfPackage() {
		return scheduledSurfPackage;
	}

	public void setScheduledSurfPackage(FeatureProductDTO scheduledSurfPackage) {
		this.scheduledSurfPackage = scheduledSurfPackage;
	}

	public InvoicePlaceEntityKey getInvoicePlaceKey() {
		return invoicePlaceKey;
	}

	public void setInvoicePlaceKey(InvoicePlaceEntityKey invoicePlaceKey) {
		this.invoicePlaceKey = invoicePlaceKey;
	}

	public LicenseUsageType getLicenseUsageType() {
		return licenseUsageType;
	}

	public void setLicenseUsageType(LicenseUsageType licenseUsageType) {
		this.licenseUsageType = licenseUsageType;
	}
	
}
