/*
 * Holds the reporting flags for one number (secret, hidden name, hidden address) and a transaction
 * type string. It also holds keys that link it to a PTS report, a report post and a number owner.
 * Values are set one by one and read back unchanged.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

import se.valtatix.api.internal.entity.FlowNumberOwnerEntityKey;
import se.valtatix.api.internal.entity.PTSReportEntityKey;
import se.valtatix.api.internal.entity.PTSReportPostEntityKey;

public class NumberReportDTO implements Serializable {

    /**
     * The three flags are boxed Booleans, so their is-getters return null until the matching
     * setter runs. The setters take primitives, so once a flag is set it cannot be cleared back to
     * null through them.
     */
    private Boolean secret;

    private Boolean hideName;

    private Boolean hideAddress;

    private String transactionType;

    /**
     * The three entity keys are independent references, and nothing here checks that they point to
     * related records.
     */
    private PTSReportEntityKey ptsReportEntityKey;

    private PTSReportPostEntityKey ptsReportPostEntityKey;

    private FlowNumberOwnerEntityKey flowNumberOwnerEntityKey;

    public Boolean isSecret() {
        return secret;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    public Boolean isHideName() {
        return hideName;
    }

    public void setHideName(boolean hideName) {
        this.hideName = hideName;
    }

    public Boolean isHideAddress() {
        return hideAddress;
    }

    public void setHideAddress(boolean hideAddress) {
        this.hideAddress = hideAddress;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public PTSReportEntityKey getPtsReportEntityKey() {
        return ptsReportEntityKey;
    }

    public void setPtsReportEntityKey(PTSReportEntityKey ptsReportEntityKey) {
        this.ptsReportEntityKey = ptsReportEntityKey;
    }

    public PTSReportPostEntityKey getPtsReportPostEntityKey() {
        return ptsReportPostEntityKey;
    }

    public void setPtsReportPostEntityKey(PTSReportPostEntityKey ptsReportPostEntityKey) {
        this.ptsReportPostEntityKey = ptsReportPostEntityKey;
    }

    public FlowNumberOwnerEntityKey getFlowNumberOwnerEntityKey() {
        return flowNumberOwnerEntityKey;
    }

    public void setFlowNumberOwnerEntityKey(FlowNumberOwnerEntityKey flowNumberOwnerEntityKey) {
        this.flowNumberOwnerEntityKey = flowNumberOwnerEntityKey;
    }
}
