/*
 * Serializable set of end-customer details: customer and user names, registration, VAT and tax
 * identifiers, language, customer type, confidentiality settings, three service flags and an
 * address. Values are plain strings or wrapper Booleans held as given, with no parsing or checks,
 * so each stays null until set. The three Boolean flags are read through methods named after the
 * flag rather than get or is accessors, while their setters use the usual set prefix.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class EndCustomerDetailsDTO implements Serializable {

	private String customerName;
	private String registeredName;
	private String firstNameUser;
	private String lastNameUser;
	/**
	 * Identifiers are kept as strings, so leading zeros, dashes and letters pass through
	 * unchanged.
	 */
	private String regNbr;	
	private String vatNbr;
	private String cifNIF;		
	private String endCustomerLanguage;
	private String customerType;
	/**
	 * Confidentiality values are free strings here, and this class enforces no set of allowed
	 * values.
	 */
	private String confidentialityReverseSearchType;
	private String confidentialityFlagType;
	/**
	 * Wrapper Booleans allow a third state, null for not provided, which is distinct from false.
	 */
	private Boolean useElectronicDirectory;
	private Boolean useInformationServices;
	private Boolean useNumberMasking;
	
	/**
	 * The address is held by reference, so later changes to the passed object show through this
	 * DTO.
	 */
	private NumberAddressDTO address;

	public EndCustomerDetailsDTO() {
	}
	
	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getRegisteredName() {
		return registeredName;
	}

	public void setRegisteredName(String registeredName) {
		this.registeredName = registeredName;
	}	

	public String getFirstNameUser() {
		return firstNameUser;
	}

	public void setFirstNameUser(String firstNameUser) {
		this.firstNameUser = firstNameUser;
	}

	public String getLastNameUser() {
		return lastNameUser;
	}

	public void setLastNameUser(String lastNameUser) {
		this.lastNameUser = lastNameUser;
	}

	public String getRegNbr() {
		return regNbr;
	}

	public void setRegNbr(String regNbr) {
		this.regNbr = regNbr;
	}

	public String getVatNbr() {
		return vatNbr;
	}

	public void setVatNbr(String vatNbr) {
		this.vatNbr = vatNbr;
	}

	public String getCifNIF() {
		return cifNIF;
	}

	public void setCifNIF(String cifNIF) {
		this.cifNIF = cifNIF;
	}		

	public NumberAddressDTO getAddress() {
		return address;
	}

	public void setAddress(NumberAddressDTO address) {
		this.address = address;
	}

	public String getEndCustomerLanguage() {
		return endCustomerLanguage;
	}

	public void setEndCustomerLanguage(String endCustomerLanguage) {
		this.endCustomerLanguage = endCustomerLanguage;
	}
	
	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getConfidentialityReverseSearchType() {
		return confidentialityReverseSearchType;
	}

	public void setConfidentialityReverseSearchType(
			String confidentialityReverseSearchType) {
		this.confidentialityReverseSearchType = confidentialityReverseSearchType;
	}

	public String getConfidentialityFlagType() {
		return confidentialityFlagType;
	}

	public void setConfidentialityFlagType(String confidentialityFlagType) {
		this.confidentialityFlagType = confidentialityFlagType;
	}

	/**
	 * Named without a get or is prefix, so bean-style tools that find properties by those prefixes
	 * will not treat it as a getter; it may return null.
	 */
	public Boolean useElectronicDirectory() {
		return useElectronicDirectory;
	}

	public void setUseElectronicDirectory(Boolean useElectronicDirectory) {
		this.useElectronicDirectory = useElectronicDirectory;
	}

	public Boolean useInformationServices() {
		return useInformationServices;
	}

	public void setUseInformationServices(Boolean useInformationServices) {
		this.useInformationServices = useInformationServices;
	}

	public Boolean useNumberMasking() {
		return useNumberMasking;
	}

	public void setUseNumberMasking(Boolean useNumberMasking) {
		this.useNumberMasking = useNumberMasking;
	}
}
