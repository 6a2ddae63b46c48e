/*
 * Records one queue call for statistics: join, answer and end times as Long values, a queue time
 * as Integer, a leave reason, the call id, a source, a channel type, and keys for the queue and
 * the answering agent. The class only stores what it is given. No field is computed from another,
 * so queueTime is not checked against the timestamps.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.QueueEntityKey;

/**
 * Nothing here requires any field to be set, so every getter may return null, including
 * answeringAgentKey and answerTime. Both entity keys are held by reference, not copied.
 */
public class QueueCallStatisticsDTO implements Serializable {

    private ExtensionEntityKey answeringAgentKey;
    private Long joinTime;
    private Long answerTime;
    private Long endTime;
    private Integer queueTime;
    private String leaveReason;
    private String callId;
    private QueueEntityKey queueKey;
    private String source;
    private String omniChannelType;

    public Long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public Long getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(Long answerTime) {
        this.answerTime = answerTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getQueueTime() {
        return queueTime;
    }

    public void setQueueTime(Integer queueTime) {
        this.queueTime = queueTime;
    }

    public String getLeaveReason() {
        return leaveReason;
    }

    public void setLeaveReason(String leaveReason) {
        this.leaveReason = leaveReason;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public QueueEntityKey getQueueKey() {
        return queueKey;
    }

    public void setQueueKey(QueueEntityKey queueKey) {
        this.queueKey = queueKey;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public ExtensionEntityKey getAnsweringAgentKey() {
        return answeringAgentKey;
    }

    public String getOmniChannelType() {
        return omniChannelType;
    }

    public void setOmniChannelType(String omniChannelType) {
        this.omniChannelType = omniChannelType;
    }

    public void setAnsweringAgentKey(ExtensionEntityKey answeringAgentKey) {
        this.answeringAgentKey = answeringAgentKey;
    }

}
