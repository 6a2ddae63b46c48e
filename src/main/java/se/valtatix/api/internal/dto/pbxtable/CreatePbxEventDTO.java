/*
 * Carries the input for creating a PBX event: which profile goes with which extension, a start and
 * end date, and recurrence settings such as an end date for recurrence and a week frequency.
 */
package se.valtatix.api.internal.dto.pbxtable;

import java.io.Serializable;
import java.util.List;

import se.valtatix.api.internal.v2.common.time.ISO8601Date;

public class CreatePbxEventDTO implements Serializable {
	private List<AccountProfileMap> accountsProfilesMap;
	private ISO8601Date startDate;
	private ISO8601Date endDate;
	/**
	 * Primitive booleans default to false, so a missing field reads as false rather than null. The
	 * getters use the get prefix, so bean-based mappers see properties named isRecurring, hasDate
	 * and allWeekDay.
	 */
	private boolean isRecurring;
	private boolean hasDate;
	private boolean allWeekDay;
	/**
	 * No rule here ties this date to isRecurring or checks it against endDate.
	 */
	private ISO8601Date recurringUntil;
	/**
	 * Boxed Integer, so it may be null, unlike the boolean flags.
	 */
	private Integer recurringWeekFrequency;

	public List<AccountProfileMap> getAccountsProfilesMap() {
		return accountsProfilesMap;
	}
	public void setAccountsProfilesMap(List<AccountProfileMap> accountsProfilesMap) {
		this.accountsProfilesMap = accountsProfilesMap;
	}
	public ISO8601Date getStartDate() {
		return startDate;
	}
	public void setStartDate(ISO8601Date startDate) {
		this.startDate = startDate;
	}
	public ISO8601Date getEndDate() {
		return endDate;
	}
	public void setEndDate(ISO8601Date endDate) {
		this.endDate = endDate;
	}
	public boolean getIsRecurring() {
		return isRecurring;
	}
	public void setIsRecurring(boolean isRecurring) {
		this.isRecurring = isRecurring;
	}
	public boolean getHasDate() {
		return hasDate;
	}
	public void setHasDate(boolean hasDate) {
		this.hasDate = hasDate;
	}
	public boolean getAllWeekDay() {
		return allWeekDay;
	}
	public void setAllWeekDay(boolean allWeekDay) {
		this.allWeekDay = allWeekDay;
	}
	public ISO8601Date getRecurringUntil() {
		return recurringUntil;
	}
	public void setRecurringUntil(ISO8601Date recurringUntil) {
		this.recurringUntil = recurringUntil;
	}
	public Integer getRecurringWeekFrequency() {
		return recurringWeekFrequency;
	}
	public void setRecurringWeekFrequency(Integer recurringWeekFrequency) {
		this.recurringWeekFrequency = recurringWeekFrequency;
	}

}
