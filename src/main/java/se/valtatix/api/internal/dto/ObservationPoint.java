/*
 * Lists three observation points: today, the week and the month.
 */
package se.valtatix.api.internal.dto;

public enum ObservationPoint {

    TODAY,
    WEEK,
    MONTH
}
