/*
 * Carries one flow account as a keyed entity (FlowAccountEntityKey) that also implements Editable.
 * It holds the account's license, contact, phone number, country, invoice and delivery places and
 * two ValtatixNumberDTO numbers. The nested FlowAccountDTOType enum sets how the account kind
 * travels as JSON: it is written as its lowercase text and read back case-insensitively, with
 * unrecognised names becoming UNKNOWN. Every accessor stores or returns the reference it is given,
 * with no checks.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import se.valtatix.api.internal.entity.FlowAccountEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class FlowAccountDTO extends IdentifiableEntity<FlowAccountEntityKey> implements Editable{
	
	@Deprecated
	private String accountType;
	private FlowLicenseDTO license;
	private ContactDTO contact;
	private FlowAccountDTOType type;
	@Deprecated
	private Boolean active;
	private PhoneNumberDTO number;
	private CountryDTO country;
	private InvoicePlaceDTO invoicePlace;
	private DeliveryPlaceDTO deliveryPlace;
	private ValtatixNumberDTO tvxNumber;
	private ValtatixNumberDTO tvxMobile;
	private Boolean editable;
	private Boolean allowExternalSync;
	
	public enum FlowAccountDTOType {
		REFER("refer"), 
		FAX("fax"), 
		USER("user"), 
		QUEUE("queue"), 
		VOICEMAIL("voicemail"), 
		SHARED("shared"),
		RESERVED("reserved"),
		UNKNOWN("unknown");
		
		private final String text;
	
	    private FlowAccountDTOType(final String text) {
	        this.text = text;
	    }
	    
	    /**
	     * Upper-cases the input and looks up the constant by name, so "voicemail", "VoiceMail" and
	     * "VOICEMAIL" all give VOICEMAIL. For "mailbox", valueOf throws IllegalArgumentException
	     * and UNKNOWN is returned instead. Input must be non-null: toUpperCase runs before the
	     * lookup, and only IllegalArgumentException is caught.
	     */
	    @JsonCreator
	    public static FlowAccountDTOType fromString(final String text) {
			try {
				return FlowAccountDTOType.valueOf(text.toUpperCase());
			} catch (IllegalArgumentException e) {
				return UNKNOWN;
			}
		}
		
	    /**
	     * Writes the lowercase text, which fromString accepts again through its upper-casing, so
	     * each constant survives a JSON round trip; UNKNOWN is written as "unknown" and reads back
	     * as UNKNOWN.
	     */
	    @JsonValue
	    @Override
	    public String toString() {
	        return text;
	    }
	}

	@Deprecated
	public String getAccountType() {
		return accountType;
	}
	
	@Deprecated
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	
	public FlowLicenseDTO getLicense() {
		return license;
	}

	public void setLicense(FlowLicenseDTO license) {
		this.license = license;
	}

	public ContactDTO getContact() {
		return contact;
	}

	public void setContact(ContactDTO contact) {
		this.contact = contact;
	}

	public FlowAccountDTOType getType() {
		return type;
	}

	public void setType(FlowAccountDTOType type) {
		this.type = type;
	}

	@Deprecated
	public Boolean getActive() {
		return active;
	}

	@Deprecated
	public void setActive(Boolean active) {
		this.active = active;
	}

	public PhoneNumberDTO getNumber() {
		return number;
	}

	public void setNumber(PhoneNumberDTO number) {
		this.number = number;
	}

	public CountryDTO getCountry() {
		return country;
	}

	public void setCountry(CountryDTO country) {
		this.country = country;
	}

	public InvoicePlaceDTO getInvoicePlace() {
		return invoicePlace;
	}

	public void setInvoicePlace(InvoicePlaceDTO invoicePlace) {
		this.invoicePlace = invoicePlace;
	}

	public DeliveryPlaceDTO getDeliveryPlace() {
		return deliveryPlace;
	}

	public void setDeliveryPlace(DeliveryPlaceDTO deliveryPlace) {
		this.deliveryPlace = deliveryPlace;
	}

	public ValtatixNumberDTO getTvxNumber() {
		return tvxNumber;
	}

	public void setTvxNumber(ValtatixNumberDTO tvxNumber) {
		this.tvxNumber = tvxNumber;
	}

	public ValtatixNumberDTO getTvxMobile() {
		return tvxMobile;
	}

	public void setTvxMobile(ValtatixNumberDTO tvxMobile) {
		this.tvxMobile = tvxMobile;
	}

	/**
	 * Both accessors implement Editable, so code working through that interface reads and writes
	 * this same field.
	 */
	@Override
	public Boolean getEditable() {
		return editable;
	}

	@Override
	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	public Boolean getAllowExternalSync() {
		return allowExternalSync;
	}

	public void setAllowExternalSync(Boolean allowExternalSync) {
		this.allowExternalSync = allowExternalSync;
	}
	
}
