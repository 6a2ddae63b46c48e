package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * Contains channel statistics for different channels.
 */
public class ChannelStatisticsSummaryDTO implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * stats represented by hierarchy (ie Organization)
	 */
	private Map<ObservationPoint, ChannelStatDTO> channelStats;

	/**
	 * Returns the stored map itself, so a caller that changes it changes this summary.
	 */
	public Map<ObservationPoint, ChannelStatDTO> getChannelStats() {
		return channelStats;
	}

	public void setChannelStats(Map<ObservationPoint, ChannelStatDTO> channelStats) {
		this.channelStats = channelStats;
	}


}
