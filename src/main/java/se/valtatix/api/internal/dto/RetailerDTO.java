/*
 * Carries a retailer's name, type, web address, support e-mail and support telephone as a plain
 * bean of getters and setters. Its RetailerEntityKey identity comes from the IdentifiableEntity
 * base.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.RetailerEntityKey;

public class RetailerDTO extends IdentifiableEntity<RetailerEntityKey> {

    private static final long serialVersionUID = 1L;

    private String name;

    /**
     * RetailerType is a type of its own rather than free text. Like every field here, it stays
     * null until its setter is called.
     */
    private RetailerType retailerType;

    private String retailerUrl;

    private String supportEmail;

    /**
     * The support telephone is held as a structured NumberDTO, while the support e-mail and the
     * URL are plain strings.
     */
    private NumberDTO supportTelephone;

    public RetailerType getRetailerType() {
        return retailerType;
    }

    public void setRetailerType(RetailerType retailerType) {
        this.retailerType = retailerType;
    }

    public NumberDTO getSupportTelephone() {
        return supportTelephone;
    }

    public void setSupportTelephone(NumberDTO supportTelephone) {
        this.supportTelephone = supportTelephone;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public String getRetailerUrl() {
        return retailerUrl;
    }

    public void setRetailerUrl(String retailerUrl) {
        this.retailerUrl = retailerUrl;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
