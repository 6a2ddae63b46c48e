/*
 * Describes one extension's statistics subscriptions: a name plus four subscription slots, each
 * null when that subscription is absent. subscriptionAdded reports whether any slot is filled,
 * reading each one through its getter.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class StatisticsUserDTO extends IdentifiableEntity<ExtensionEntityKey> {

    private static final long serialVersionUID = 1L;

    private String name;
    private StatisticsSubscriptionDTO simplifiedCalls;
    private StatisticsSubscriptionDTO advancedCalls;
    private StatisticsSubscriptionDTO profileStats;
    private StatisticsSubscriptionDTO queueStats;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StatisticsSubscriptionDTO getSimplifiedCalls() {
        return simplifiedCalls;
    }

    public void setSimplifiedCalls(StatisticsSubscriptionDTO simplifiedCalls) {
        this.simplifiedCalls = simplifiedCalls;
    }

    public StatisticsSubscriptionDTO getAdvancedCalls() {
        return advancedCalls;
    }

    public void setAdvancedCalls(StatisticsSubscriptionDTO advancedCalls) {
        this.advancedCalls = advancedCalls;
    }

    public StatisticsSubscriptionDTO getProfileStats() {
        return profileStats;
    }

    public void setProfileStats(StatisticsSubscriptionDTO profileStats) {
        this.profileStats = profileStats;
    }

    public StatisticsSubscriptionDTO getQueueStats() {
        return queueStats;
    }

    public void setQueuesStats(StatisticsSubscriptionDTO queueStats) {
        this.queueStats = queueStats;
    }

    /**
     * Returns true when at least one of the four slots is non-null. For example, only queueStats
     * set gives true, while all four null gives false. Because it reads through the getters, a
     * subclass that overrides a getter changes the result.
     */
    public Boolean subscriptionAdded() {
        return getSimplifiedCalls() != null
                || getAdvancedCalls() != null
                || getProfileStats() != null
                || getQueueStats() != null;
    }

}
