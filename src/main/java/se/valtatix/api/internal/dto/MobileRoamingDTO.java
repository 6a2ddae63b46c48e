/*
 * Describes a roaming cost-control state: whether the cut-off limit can be reset, the service
 * state, the price limit and a usage percentage. The nested enum also defines the lowercase JSON
 * form that MobileSubscriptionDTO reuses.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

import se.valtatix.api.internal.annotation.PersonalData;

public class MobileRoamingDTO implements Serializable{

	private static final long serialVersionUID = 1L;
	private Boolean canResetCutOffLimit;
	private CostControlServiceState costControlServiceState;
	private PriceDTO roamingCutOffPriceLimit;
	/**
	 * Tagged with the project's PersonalData annotation.
	 */
	@PersonalData
	private Float roamingUsagePercentage;

	public MobileRoamingDTO(){

	}

	public void setCostControlServiceState(CostControlServiceState costControlServiceState) {
		this.costControlServiceState = costControlServiceState;
	}

	public CostControlServiceState getCostControlServiceState() {
		return costControlServiceState;
	}

	public void setRoamingUsagePercentage(Float roamingUsagePercentage) {
		this.roamingUsagePercentage = roamingUsagePercentage;
	}

	public Float getRoamingUsagePercentage() {
		return roamingUsagePercentage;
	}


	public PriceDTO getRoamingCutOffPriceLimit() {
		return roamingCutOffPriceLimit;
	}

	public void setRoamingCutOffPriceLimit(PriceDTO roamingCutOffPriceLimit) {
		this.roamingCutOffPriceLimit = roamingCutOffPriceLimit;
	}

	public Boolean getCanResetCutOffLimit() {
		return canResetCutOffLimit;
	}

	public void setCanResetCutOffLimit(Boolean canResetCutOffLimit) {
		this.canResetCutOffLimit = canResetCutOffLimit;
	}

	public enum CostControlServiceState{
		ACTIVE,INACTIVE,UNKNOWN;


		/**
		 * Writes the constant in lowercase, so ACTIVE becomes "active".
		 */
		@JsonValue
		public String toString() {
	        return name().toLowerCase();
	    }

		/**
		 * Uppercases the input before the enum lookup, so "Inactive" gives INACTIVE. Text that
		 * names no constant makes valueOf throw IllegalArgumentException, which is caught here so
		 * the result is UNKNOWN.
		 */
		@JsonCreator
		public static CostControlServiceState fromString(final String type) {
			try {
				return valueOf(type.toUpperCase());
			} catch (IllegalArgumentException e) {
				return UNKNOWN;
			}
	    }
	}
}
