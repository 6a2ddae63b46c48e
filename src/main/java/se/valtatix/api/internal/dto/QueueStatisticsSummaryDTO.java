/*
 * Serializable holder for queue statistics: one QueueStatDTO per ObservationPoint key, stored and
 * returned as the same map reference.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.Map;

public class QueueStatisticsSummaryDTO implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private Map<ObservationPoint, QueueStatDTO> queueStats;

    public Map<ObservationPoint, QueueStatDTO> getQueueStats() {
        return queueStats;
    }

    public void setQueueStats(Map<ObservationPoint, QueueStatDTO> queueStats) {
        this.queueStats = queueStats;
    }
    
}
