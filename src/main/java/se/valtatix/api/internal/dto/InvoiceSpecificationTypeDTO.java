/*
 * Lists the invoice specification type names allowed for one country, keyed by CountryEntityKey,
 * plus a default type name. The accessors store and return references as given.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.List;

import se.valtatix.api.internal.entity.CountryEntityKey;

public class InvoiceSpecificationTypeDTO implements Serializable {

	private CountryEntityKey countryEntityKey;
	private List<String> invoiceSpecificationTypes;
	/**
	 * A separate string; nothing in this class checks that it appears in
	 * invoiceSpecificationTypes.
	 */
	private String defaultInvoiceSpecificationType;
	
	public CountryEntityKey getCountryEntityKey() {
		return countryEntityKey;
	}
	
	public void setCountryEntityKey(CountryEntityKey countryEntityKey) {
		this.countryEntityKey = countryEntityKey;
	}
	
	public List<String> getInvoiceSpecificationTypes() {
		return invoiceSpecificationTypes;
	}
	
	public void setInvoiceSpecificationTypes(List<String> invoiceSpecificationTypes) {
		this.invoiceSpecificationTypes = invoiceSpecificationTypes;
	}

	public String getDefaultInvoiceSpecificationType() {
		return defaultInvoiceSpecificationType;
	}

	public void setDefaultInvoiceSpecificationType(String defaultInvoiceSpecificationType) {
		this.defaultInvoiceSpecificationType = defaultInvoiceSpecificationType;
	}

}
