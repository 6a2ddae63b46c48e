/*
 * Extends LicenseDTO with the extension the license is tied to, a boundUntil date and a bind time,
 * each settable on its own.
 */
package se.valtatix.api.internal.dto;

import java.util.Date;

import se.valtatix.api.internal.entity.ExtensionEntityKey;

public class UserLicenseDTO extends LicenseDTO {

    protected static final String DTO_SUBTYPE = "UserLicenseDTO";

    private ExtensionEntityKey extensionKey;
    private Date boundUntil;
    /**
     * No unit is given for this value here. boundUntil is stored separately and is not computed
     * from it.
     */
    private Integer bindTime;

    public ExtensionEntityKey getExtensionKey() {
        return extensionKey;
    }

    public void setExtensionKey(ExtensionEntityKey extensionKey) {
        this.extensionKey = extensionKey;
    }

    public Date getBoundUntil() {
        return boundUntil;
    }

    public void setBoundUntil(Date boundUntil) {
        this.boundUntil = boundUntil;
    }

    public Integer getBindTime() {
        return bindTime;
    }

    public void setBindTime(Integer bindTime) {
        this.bindTime = bindTime;
    }
}
