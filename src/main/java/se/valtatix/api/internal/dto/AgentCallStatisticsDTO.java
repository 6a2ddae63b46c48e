/*
 * Holds one call record for an agent: direction, start, answer and end times, the extension that
 * took part, a channel type string and a call id, all settable and unchecked.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

import se.valtatix.api.internal.entity.ExtensionEntityKey;

public class AgentCallStatisticsDTO implements Serializable {
	/**
	 * A plain String, unlike ActiveCallDTO's direction enum, so any text is accepted and none is
	 * mapped to a fallback.
	 */
	private String direction;
	/**
	 * The three times are boxed Long values, so each can be null; this class fixes neither their
	 * unit nor any order between them.
	 */
	private Long startTime;
	private Long answeredTime;
	private Long endTime;
	private ExtensionEntityKey extensionKey;
	private String omniChannelType;
  private String callId;
	
	
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public Long getStartTime() {
		return startTime;
	}
	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}
	public Long getAnsweredTime() {
		return answeredTime;
	}
	public void setAnsweredTime(Long answeredTime) {
		this.answeredTime = answeredTime;
	}
	public Long getEndTime() {
		return endTime;
	}
	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}
	
	public ExtensionEntityKey getExtensionKey() {
		return extensionKey;
	}
	public void setExtensionKey(ExtensionEntityKey extensionKey) {
		this.extensionKey = extensionKey;
	}
	public String getOmniChannelType() {
		return omniChannelType;
	}
	public void setOmniChannelType(String omniChannelType) {
		this.omniChannelType = omniChannelType;
	}
  public String getCallId() {
    return callId;
  }
  public void setCallId(String callId) {
    this.callId = callId;
  }
}
