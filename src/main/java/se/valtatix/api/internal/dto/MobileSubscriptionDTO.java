/*
 * Groups the mobile subscription details shown for an extension: roaming cut-off reset counts,
 * top-up limits and link, SIM card lists, a cost-control state and a traffic flag. It holds only
 * values, with a getter and setter each and no checks between fields.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.List;

public class MobileSubscriptionDTO implements Serializable{

	private static final long serialVersionUID = 2L;
	/**
	 * The maximum number of resets and the count already used are stored side by side; nothing
	 * here compares them or stops the count from exceeding the maximum.
	 */
	private Integer roamingCutOffResetMaxLimit;
	private Integer roamingCutOffTotalNumberResets;
	/**
	 * topUpMaxLimit and topUpThisMonth are likewise independent Integers, null until set.
	 */
	private Integer topUpMaxLimit;
	private Integer topUpThisMonth;
	/**
	 * simcards and pendingEsims share SimCardDTO but are separate lists, so moving a card from
	 * pending to active means updating both.
	 */
	private List<SimCardDTO> simcards;
	private List<SimCardDTO> pendingEsims;

	/**
	 * Scheduled cards use their own ScheduledSimCardDTO type, unlike the two lists above.
	 */
	private List<ScheduledSimCardDTO> scheduledSimcards;
	private String topUpLink;
	/**
	 * Reuses the enum nested in MobileRoamingDTO, so both DTOs write and read the state as the
	 * same lowercase text.
	 */
	private MobileRoamingDTO.CostControlServiceState costControlServiceState;
	/**
	 * Wrapper Boolean; null means unknown and must not be unboxed directly.
	 */
	private Boolean trafficControlled;

	public MobileSubscriptionDTO(){

	}

	public Integer getRoamingCutOffResetMaxLimit() {
		return roamingCutOffResetMaxLimit;
	}


	public void setRoamingCutOffResetMaxLimit(Integer roamingCutOffResetMaxLimit) {
		this.roamingCutOffResetMaxLimit = roamingCutOffResetMaxLimit;
	}


	public Integer getRoamingCutOffTotalNumberResets() {
		return roamingCutOffTotalNumberResets;
	}


	public void setRoamingCutOffTotalNumberResets(
			Integer roamingCutOffTotalNumberResets) {
		this.roamingCutOffTotalNumberResets = roamingCutOffTotalNumberResets;
	}


	public Integer getTopUpMaxLimit() {
		return topUpMaxLimit;
	}


	public void setTopUpMaxLimit(Integer topUpMaxLimit) {
		this.topUpMaxLimit = topUpMaxLimit;
	}




	public Integer getTopUpThisMonth() {
		return topUpThisMonth;
	}


	public void setTopUpThisMonth(Integer topUpThisMonth) {
		this.topUpThisMonth = topUpThisMonth;
	}

	public List<SimCardDTO> getSimcards() {
		return simcards;
	}


	public void setSimcards(List<SimCardDTO> simcards) {
		this.simcards = simcards;
	}

	public List<ScheduledSimCardDTO> getScheduledSimcards() {
		return scheduledSimcards;
	}


	public void setScheduledSimcards(List<ScheduledSimCardDTO> scheduledSimcards) {
		this.scheduledSimcards = scheduledSimcards;
	}


	public String getTopUpLink() {
		return topUpLink;
	}


	public void setTopUpLink(String topUpLink) {
		this.topUpLink = topUpLink;
	}

	public Boolean getTrafficControlled() {
		return trafficControlled;
	}

	public void setTrafficControlled(Boolean trafficControlled) {
		this.trafficControlled = trafficControlled;
	}

	public void setCostControlServiceState(MobileRoamingDTO.CostControlServiceState costControlServiceState) {
		this.costControlServiceState = costControlServiceState;
	}

	public MobileRoamingDTO.CostControlServiceState getCostControlServiceState() {
		return costControlServiceState;
	}

	public List<SimCardDTO> getPendingEsims() {
		return pendingEsims;
	}

	public void setPendingEsims(List<SimCardDTO> pendingEsims) {
		this.pendingEsims = pendingEsims;
	}
}
