/*
 * Holds a geographic position as latitude and longitude in a serializable DTO.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class PositionDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Double, so null means unknown; no range such as minus 90 to 90 is enforced here.
     */
    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

}
