package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * Contains queue statistics for one observation point.
 */
public class QueueStatDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer recievedCalls, answeredCalls;
    private Map<Integer, Integer> serviceLevels;
    private Double avgTalkTime, avgWaitTime;

    /**
     * the number of calls received
     */
    public Integer getRecievedCalls() {
        return recievedCalls;
    }

    public void setRecievedCalls(Integer recievedCalls) {
        this.recievedCalls = recievedCalls;
    }

    /**
     * the number of calls answered
     */
    public Integer getAnsweredCalls() {
        return answeredCalls;
    }

    public void setAnsweredCalls(Integer answeredCalls) {
        this.answeredCalls = answeredCalls;
    }

    /**
     * @return a map of a time period in seconds and the number of calls answered within it
     */
    public Map<Integer, Integer> getServiceLevels() {
        return serviceLevels;
    }

    public void setServiceLevels(Map<Integer, Integer> serviceLevels) {
        this.serviceLevels = serviceLevels;
    }

    /**
     * the average talk time in seconds
     */
    public Double getAvgTalkTime() {
        return avgTalkTime;
    }

    public void setAvgTalkTime(Double avgTalkTime) {
        this.avgTalkTime = avgTalkTime;
    }

    /**
     * the average wait time in seconds
     */
    public Double getAvgWaitTime() {
        return avgWaitTime;
    }

    public void setAvgWaitTime(Double avgWaitTime) {
        this.avgWaitTime = avgWaitTime;
    }
}
