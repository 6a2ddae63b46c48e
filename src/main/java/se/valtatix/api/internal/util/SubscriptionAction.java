/*
 * Enum of two subscription actions: activate or deactivate.
 */
package se.valtatix.api.internal.util;

public enum SubscriptionAction {
    ACTIVATE,
    DEACTIVATE
}
