/*
 * Holds two nullable flags, one for incoming and one for outgoing calls, alongside the
 * SIPTrunkEntityKey they apply to.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

import se.valtatix.api.internal.entity.SIPTrunkEntityKey;

public class SipTrunkUserDTO implements Serializable {
    /**
     * These fields have package access, so classes in this package can read and write them
     * directly as well as through the accessors.
     */
    Boolean incomingCalls;
    Boolean outgoingCalls;
    SIPTrunkEntityKey sipTrunkEntityKey;

    public Boolean getIncomingCalls() {
        return incomingCalls;
    }

    public void setIncomingCalls(Boolean incomingCalls) {
        this.incomingCalls = incomingCalls;
    }

    public Boolean getOutgoingCalls() {
        return outgoingCalls;
    }

    public void setOutgoingCalls(Boolean outgoingCalls) {
        this.outgoingCalls = outgoingCalls;
    }

    public SIPTrunkEntityKey getSipTrunkEntityKey() {
        return sipTrunkEntityKey;
    }

    public void setSipTrunkEntityKey(SIPTrunkEntityKey sipTrunkEntityKey) {
        this.sipTrunkEntityKey = sipTrunkEntityKey;
    }
}
