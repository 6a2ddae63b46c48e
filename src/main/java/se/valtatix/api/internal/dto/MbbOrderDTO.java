/*
 * Carries the input for ordering one MBB entry. Country, invoice place, delivery place and surf
 * package are passed as entity keys rather than full objects, next to a free-text name and
 * additional information.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

import se.valtatix.api.internal.entity.CountryEntityKey;
import se.valtatix.api.internal.entity.FeatureProductEntityKey;
import se.valtatix.api.internal.entity.InvoicePlaceEntityKey;

public class MbbOrderDTO implements Serializable {
	/**
	 * These fields have package visibility, so classes in this package can read and write them
	 * directly, bypassing the accessors.
	 */
	String name;
	String additionalInformation;
	CountryEntityKey countryKey;
	InvoicePlaceEntityKey invoicePlaceKey;
	InvoicePlaceEntityKey deliveryPlaceKey;
	FeatureProductEntityKey surfPackageKey;

	/**
	 * Leaves every field null; callers set only the keys they have, and nothing here checks that
	 * required ones are present.
	 */
	public MbbOrderDTO(){

	}
	public FeatureProductEntityKey getSurfPackageKey() {
		return surfPackageKey;
	}

	public void setSurfPackageKey(FeatureProductEntityKey surfPackageKey) {
		this.surfPackageKey = surfPackageKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAdditionalInformation() {
		return additionalInformation;
	}

	public void setAdditionalInformation(String additionalInformation) {
		this.additionalInformation = additionalInformation;
	}

	public CountryEntityKey getCountryKey() {
		return countryKey;
	}

	public void setCountryKey(CountryEntityKey countryKey) {
		this.countryKey = countryKey;
	}

	public InvoicePlaceEntityKey getInvoicePlaceKey() {
		return invoicePlaceKey;
	}

	public void setInvoicePlaceKey(InvoicePlaceEntityKey invoicePlaceKey) {
		this.invoicePlaceKey = invoicePlaceKey;
	}

	public InvoicePlaceEntityKey getDeliveryPlaceKey() {
		return deliveryPlaceKey;
	}

	public void setDeliveryPlaceKey(InvoicePlaceEntityKey deliveryPlaceKey) {
		this.deliveryPlaceKey = deliveryPlaceKey;
	}
}
