/*
 * Describes a number swap for an account. It holds a swap date, a swap type string, a
 * notExecutedAfter date, the reserved number involved, and keys for the account and for the
 * scheduled swap record. It is a plain holder with no logic between the fields.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

import se.valtatix.api.internal.entity.FlowAccountEntityKey;
import se.valtatix.api.internal.entity.ScheduledNumberSwapEntityKey;
import se.valtatix.api.internal.v2.common.time.ISO8601Date;

public class NumberSwapDTO implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialised instances readable across builds for as long
     * as the fields change only in compatible ways.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both dates use ISO8601Date rather than java.util.Date, so their handling follows that type.
     */
    private ISO8601Date swapDate;
    private String swapType;
    private ISO8601Date notExecutedAfter;
    private ReservedNumberDTO reservedNumberDTO;
    private FlowAccountEntityKey flowAccountEntityKey;
    private ScheduledNumberSwapEntityKey scheduledNumberSwapEntityKey;

    public ScheduledNumberSwapEntityKey getScheduledNumberSwapEntityKey() {
        return scheduledNumberSwapEntityKey;
    }

    public void setScheduledNumberSwapEntityKey(ScheduledNumberSwapEntityKey scheduledNumberSwapEntityKey) {
        this.scheduledNumberSwapEntityKey = scheduledNumberSwapEntityKey;
    }

    public ReservedNumberDTO getReservedNumberDTO() {
        return reservedNumberDTO;
    }

    public void setReservedNumberDTO(ReservedNumberDTO reservedNumberDTO) {
        this.reservedNumberDTO = reservedNumberDTO;
    }

    public FlowAccountEntityKey getFlowAccountEntityKey() {
        return flowAccountEntityKey;
    }

    public void setFlowAccountEntityKey(FlowAccountEntityKey flowAccountEntityKey) {
        this.flowAccountEntityKey = flowAccountEntityKey;
    }

    public ISO8601Date getSwapDate() {
        return swapDate;
    }

    public void setSwapDate(ISO8601Date swapDate) {
        this.swapDate = swapDate;
    }

    public String getSwapType() {
        return swapType;
    }

    public void setSwapType(String swapType) {
        this.swapType = swapType;
    }

    public ISO8601Date getNotExecutedAfter() {
        return notExecutedAfter;
    }

    public void setNotExecutedAfter(ISO8601Date notExecutedAfter) {
        this.notExecutedAfter = notExecutedAfter;
    }
}
