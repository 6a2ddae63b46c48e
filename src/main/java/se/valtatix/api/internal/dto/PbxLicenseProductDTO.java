/*
 * Holds a PBX license product's description string in a serializable DTO, unchanged and possibly
 * null.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class PbxLicenseProductDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
