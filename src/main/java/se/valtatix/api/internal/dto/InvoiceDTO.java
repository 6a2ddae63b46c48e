/*
 * Carries one invoice as a keyed entity (InvoiceEntityKey): OCR reference, amounts, dates,
 * country, invoice place, currency and due-date state. Most accessors store what they get, but the
 * standard due date is converted on the way in, so its setter and getter use different types.
 */
package se.valtatix.api.internal.dto;

import java.util.Date;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.InvoiceEntityKey;
import se.valtatix.api.internal.v2.common.time.ISO8601Date;

public class InvoiceDTO extends IdentifiableEntity<InvoiceEntityKey> {
	
	private String ocr;
	/**
	 * Amounts are held as strings, so this class does no arithmetic or number formatting on them.
	 */
	private String sum;
	private String paidSum;
	private Date generated;
	private Date dueDate;
	private CountryDTO country;
	private InvoicePlaceDTO invoicePlace;
	private ISO8601Date standardDueDate;
	private Boolean isPastDueDate;
	private CurrencyDTO currency;

	public String getOcr() {
		return ocr;
	}
	
	public void setOcr(String ocr) {
		this.ocr = ocr;
	}
	
	public String getSum() {
		return sum;
	}
	
	public void setSum(String sum) {
		this.sum = sum;
	}
	
	public String getPaidSum() {
		return paidSum;
	}
	
	public void setPaidSum(String paidSum) {
		this.paidSum = paidSum;
	}
	
	public Date getGenerated() {
		return generated;
	}
	
	public void setGenerated(Date generated) {
		this.generated = generated;
	}
	
	public Date getDueDate() {
		return dueDate;
	}
	
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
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

	public ISO8601Date getStandardDueDate() {
		return standardDueDate;
	}

	/**
	 * Accepts a java.util.Date and stores ISO8601Date.fromDate of it, so getStandardDueDate
	 * returns an ISO8601Date, not the Date passed in.
	 */
	public void setStandardDueDate(Date standardDueDate) {
		this.standardDueDate = ISO8601Date.fromDate(standardDueDate);
	}

	public Boolean getIsPastDueDate() {
		return isPastDueDate;
	}

	/**
	 * Takes a primitive boolean, so once set the field is never null; before any call, the getter
	 * returns null.
	 */
	public void setIsPastDueDate(boolean isPastDueDate) {
		this.isPastDueDate = isPastDueDate;
	}

	public CurrencyDTO getCurrency() {
		return currency;
	}

	public void setCurrency(CurrencyDTO currency) {
		this.currency = currency;
	}

	
	
}
