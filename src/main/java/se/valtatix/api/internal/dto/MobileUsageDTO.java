/*
 * Reports mobile data usage for a subscription. It holds package size figures, usage for this and
 * last month, a delivery date kept as text, throttle and deactivation limits, an unlimited flag
 * and a description. Every field is an independent wrapper that is null until set.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

import se.valtatix.api.internal.annotation.PersonalData;

public class MobileUsageDTO implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Both maxima are Long values stored as given; nothing here sets one from the other.
	 */
	private Long surfPackageMax;
	private Long surfPackageMaxThisMonth;
	/**
	 * Usage figures are tagged with the project's PersonalData annotation.
	 */
	@PersonalData
	private Long surfUsedThisMonth;
	@PersonalData
	private Long surfUsedLastMonth;
	/**
	 * Kept as a String and never parsed here, so its format is whatever the filling code supplies.
	 */
	private String surfDeliveryDate;
	/**
	 * The limits are Integers while the usage figures are Longs, so comparing them needs a
	 * widening conversion and a null check first.
	 */
	private Integer throttleLimit;
	private Integer deactivationLimit;
	/**
	 * Three-state flag: true, false, or null for not set.
	 */
	private Boolean treatAsUnlimited;
	/**
	 * Human readable description of the surf package
	 */
	private String surfPackageDescription;
	public MobileUsageDTO(){

	}

	public Long getSurfPackageMax() {
		return surfPackageMax;
	}


	public void setSurfPackageMax(Long surfPackageMax) {
		this.surfPackageMax = surfPackageMax;
	}


	public Long getSurfPackageMaxThisMonth() {
		return surfPackageMaxThisMonth;
	}


	public void setSurfPackageMaxThisMonth(Long surfPackageMaxThisMonth) {
		this.surfPackageMaxThisMonth = surfPackageMaxThisMonth;
	}


	public Long getSurfUsedThisMonth() {
		return surfUsedThisMonth;
	}


	public void setSurfUsedThisMonth(Long surfUsedThisMonth) {
		this.surfUsedThisMonth = surfUsedThisMonth;
	}


	public Long getSurfUsedLastMonth() {
		return surfUsedLastMonth;
	}


	public void setSurfUsedLastMonth(Long surfUsedLastMonth) {
		this.surfUsedLastMonth = surfUsedLastMonth;
	}


	public String getSurfDeliveryDate() {
		return surfDeliveryDate;
	}


	public void setSurfDeliveryDate(String surfDeliveryDate) {
		this.surfDeliveryDate = surfDeliveryDate;
	}
	public Integer getThrottleLimit() {
		return throttleLimit;
	}

	public void setThrottleLimit(Integer throttleLimit) {
		this.throttleLimit = throttleLimit;
	}

	public Integer getDeactivationLimit() {
		return deactivationLimit;
	}

	public void setDeactivationLimit(Integer deactivationLimit) {
		this.deactivationLimit = deactivationLimit;
	}

	public Boolean getTreatAsUnlimited() {
		return treatAsUnlimited;
	}

	public void setTreatAsUnlimited(Boolean treatAsUnlimited) {
		this.treatAsUnlimited = treatAsUnlimited;
	}

	public String getSurfPackageDescription() {
		return surfPackageDescription;
	}

	public void setSurfPackageDescription(String surfPackageDescription) {
		this.surfPackageDescription = surfPackageDescription;
	}
}
