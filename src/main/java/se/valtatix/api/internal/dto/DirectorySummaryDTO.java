/*
 * Serializable snapshot of directory synchronisation status: the last and next sync times, whether
 * sync runs periodically, and three user counts. Every field is a wrapper type, so each stays null
 * until its setter is called, and a caller can tell an unset count from zero. The class only
 * stores values and computes or checks nothing, so whoever fills it in keeps the counts consistent
 * with each other.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

public class DirectorySummaryDTO implements Serializable {

    /**
     * Java serialization rejects a stream whose serialVersionUID differs from this value, so
     * change it only when the stored form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Local date-times carry no zone or offset, so the reader must know which zone they were
     * produced in.
     */
    private LocalDateTime lastSync;
    private LocalDateTime nextSync;
    private Integer numberOfPossibleDirectoryUsersToSync;
    private Integer totalNumberOfDirectoryUsers;
    private Integer numberOfFlowUsersWithExternalSync;
    private Boolean periodicSync;

    public Integer getTotalNumberOfDirectoryUsers() {
        return totalNumberOfDirectoryUsers;
    }

    public void setTotalNumberOfDirectoryUsers(Integer totalNumberOfDirectoryUsers) {
        this.totalNumberOfDirectoryUsers = totalNumberOfDirectoryUsers;
    }

    public Integer getNumberOfPossibleDirectoryUsersToSync() {
        return numberOfPossibleDirectoryUsersToSync;
    }

    public void setNumberOfPossibleDirectoryUsersToSync(Integer numberOfPossibleDirectoryUsersToSync) {
        this.numberOfPossibleDirectoryUsersToSync = numberOfPossibleDirectoryUsersToSync;
    }

    /**
     * Returns the wrapper, so a caller that unboxes it must handle null when the flag was never
     * set.
     */
    public Boolean isPeriodicSync() {
        return periodicSync;
    }

    public void setPeriodicSync(Boolean periodicSync) {
        this.periodicSync = periodicSync;
    }

    public LocalDateTime getLastSync() {
        return lastSync;
    }

    public void setLastSync(LocalDateTime lastSync) {
        this.lastSync = lastSync;
    }

    public LocalDateTime getNextSync() {
        return nextSync;
    }

    public void setNextSync(LocalDateTime nextSync) {
        this.nextSync = nextSync;
    }

    public Integer getNumberOfFlowUsersWithExternalSync() {
        return numberOfFlowUsersWithExternalSync;
    }

    public void setNumberOfFlowUsersWithExternalSync(Integer numberOfFlowUsersWithExternalSync) {
        this.numberOfFlowUsersWithExternalSync = numberOfFlowUsersWithExternalSync;
    }
}
