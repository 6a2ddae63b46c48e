package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * Contains channel statistics for the logged in agent.
 */
public class ChannelStatDTO implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Counts are boxed, so a count that was never set is null rather than zero.
	 */
	private Integer initializedChats, answeredChats;
	private Map<Integer, Integer> serviceLevels;

	/**
	 * the number of chats taken since last reset
	 */
	public Integer getAnsweredChats() {
		return answeredChats;
	}

	/**
	 * the number of chats taken since last reset
	 */
	public void setAnsweredChats(Integer answeredChats) {
		this.answeredChats = answeredChats;
	}

	/**
	 * the number of newly initialized chats since last reset
	 */
	public Integer getInitializedChats() {
		return initializedChats;
	}

	/**
	 * the number of newly initialized chats since last reset
	 */
	public void setInitializedChats(Integer initializedChats) {
		this.initializedChats = initializedChats;
	}

	/**
	 * contains number of chats answered within <code>timespan</code>
	 * @return a map of amount of entries and a time period in seconds
	 */
	public Map<Integer, Integer> getServiceLevels() {
		return serviceLevels;
	}

	/**
	 * @param serviceLevels a map of amount of entries and a time period in seconds
	 */
	public void setServiceLevels(Map<Integer, Integer> serviceLevels) {
		// Stores the caller's map as given, so later changes to that map show through here.
		this.serviceLevels = serviceLevels;
	}


}
