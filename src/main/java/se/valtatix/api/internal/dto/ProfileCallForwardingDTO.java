/*
 * Call forwarding settings for a profile: a delay in seconds, NumberDTO redirect targets for the
 * error, busy, delayed and unconditional cases, CallForwardDTO targets for the same cases, and the
 * letThroughMexCalls flag. The group id is not stored. It is computed from hashCode, so it follows
 * the current delay, flag and NumberDTO numbers.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class ProfileCallForwardingDTO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private Integer secondsOfDelay;
	private NumberDTO delayedRedirect; //DEPRECATED
	private NumberDTO errorRedirect;
	private NumberDTO busyRedirect; //DEPRECATED
	private NumberDTO redirect;
	private Boolean letThroughMexCalls;

	/**
	 * Fixed text placed before the hash in getGroupId.
	 */
	private final String GROUP_ID_PREFIX = "CallForwarding";
	
	private CallForwardDTO delayedRedirectNumber;
	private CallForwardDTO busyRedirectNumber;
	private CallForwardDTO unconditionalRedirect;
	private CallForwardDTO errorRedirectNumber;
	
	public Integer getSecondsOfDelay()
	{
		return secondsOfDelay;
	}
	public void setSecondsOfDelay(Integer secondsOfDelay)
	{
		this.secondsOfDelay = secondsOfDelay;
	}
	
	@Deprecated
	public NumberDTO getDelayedRedirect()
	{
		return delayedRedirect;
	}
	@Deprecated
	public void setDelayedRedirect(NumberDTO delayedRedirect)
	{
		this.delayedRedirect = delayedRedirect;
	}

	public NumberDTO getErrorRedirect()
	{
		return errorRedirect;
	}
	public void setErrorRedirect(NumberDTO errorRedirect)
	{
		this.errorRedirect = errorRedirect;
	}
	
	@Deprecated
	public NumberDTO getBusyRedirect()
	{
		return busyRedirect;
	}
	@Deprecated
	public void setBusyRedirect(NumberDTO busyRedirect)
	{
		this.busyRedirect = busyRedirect;
	}
	
	public NumberDTO getRedirect()
	{
		return redirect;
	}
	@Deprecated
	public void setRedirect(NumberDTO redirect)
	{
		this.redirect = redirect;
	}
	
	public Boolean getLetThroughMexCalls()
	{
		return letThroughMexCalls;
	}
	public void setLetThroughMexCalls(Boolean letThroughMexCalls)
	{
		this.letThroughMexCalls = letThroughMexCalls;
	}
	
	/**
	 * Accepts and drops any groupId, so a groupId property in incoming data binds without changing
	 * state; getGroupId always recomputes it.
	 */
	public void setGroupId(String groupId) {}
	public String getGroupId() {
		return GROUP_ID_PREFIX + "-" + hashCode();
	}
	
	 public CallForwardDTO getDelayedRedirectNumber()
	 {
		 return delayedRedirectNumber;
	 }
	 public void setDelayedRedirectNumber(CallForwardDTO delayedRedirectNumber)
	 {
		 this.delayedRedirectNumber = delayedRedirectNumber;
	 }

	 public CallForwardDTO getBusyRedirectNumber()
	 {
		 return busyRedirectNumber;
	 }
	 public void setBusyRedirectNumber(CallForwardDTO busyRedirectNumber)
	 {
		 this.busyRedirectNumber = busyRedirectNumber;
	 }

	 public CallForwardDTO getUnconditionalRedirect()
	 {
		 return unconditionalRedirect;
	 }
	 public void setUnconditionalRedirect(CallForwardDTO unconditionalRedirect)
	 {
		 this.unconditionalRedirect = unconditionalRedirect;
	 }
	 
	 /**
	  * Mixes the delay, the getNumber() values of the four NumberDTO fields and the flag,
	  * multiplying by 31 at each step. The four CallForwardDTO fields are left out, so changing
	  * only them keeps the same group id. With everything null the result is 0, giving
	  * "CallForwarding-0". With only secondsOfDelay = 10 it is 10 * 31^5 = 286291510. In the last
	  * step a true flag adds 1231 and a false flag adds 1237.
	  */
	 @Override @JsonIgnore
	public int hashCode()
	{
		int result = (secondsOfDelay != null ? secondsOfDelay.hashCode() : 0);
		// A redirect counts only by its number, so two NumberDTO objects with equal numbers hash
		// the same.
		result = 31 * result + ((delayedRedirect != null && delayedRedirect.getNumber() != null) ? delayedRedirect.getNumber().hashCode() : 0);
		result = 31 * result + ((errorRedirect != null && errorRedirect.getNumber() != null) ? errorRedirect.getNumber().hashCode() : 0);
		result = 31 * result + ((busyRedirect != null && busyRedirect.getNumber() != null) ? busyRedirect.getNumber().hashCode() : 0);
		result = 31 * result + ((redirect != null && redirect.getNumber() != null) ? redirect.getNumber().hashCode() : 0);
		result = 31 * result + (letThroughMexCalls != null ? letThroughMexCalls.hashCode() : 0);
		return result;
	}
	 
	public CallForwardDTO getErrorRedirectNumber()
	{
		return errorRedirectNumber;
	}
	 
	public void setErrorRedirectNumber(CallForwardDTO errorRedirectNumber)
	{
		this.errorRedirectNumber = errorRedirectNumber;
	}
	 
}
