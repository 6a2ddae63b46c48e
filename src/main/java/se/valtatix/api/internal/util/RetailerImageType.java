/*
 * Kinds of retailer images, read and written as lowercase text, where parsing rejects unknown
 * values instead of falling back to a default.
 */
package se.valtatix.api.internal.util;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import javax.ws.rs.NotFoundException;

public enum  RetailerImageType {
    MOBILE_SETTINGS("mobile_settings"),
    FLOW_DASHBOARD_LOGO("flow_dashboard_logo"),
    FLOW_DASHBOARD_ICON("flow_dashboard_icon"),
    FAVICON("favicon");

    private final String text;

    RetailerImageType(final String text) {
        this.text = text;
    }

    /**
     * Exact, case-sensitive match; any other value, including null, throws NotFoundException
     * carrying the value, so callers get an exception rather than a default constant.
     */
    @JsonCreator
    public static RetailerImageType fromString(final String string) throws NotFoundException {
        for (final RetailerImageType retailerImageType : RetailerImageType.values()) {
            if (retailerImageType.text.equals(string)) {
                return retailerImageType;
            }
        }

        throw new NotFoundException("RetailerImageType doesn't have the value " + string);
    }

    @JsonValue
    @Override
    public String toString() {
        return text;
    }
}
