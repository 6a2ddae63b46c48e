/*
 * Describes one SIM card by its SimCardV2EntityKey: the extension it belongs to, its IMSI, its
 * SimCardType and an optional eSIM profile key. The @NotNull constraints on the getters require
 * the extension key, the IMSI and the type. The eSIM profile has no constraint and may be null.
 * Setters return this for chaining.
 */
package se.valtatix.api.internal.v2.simcards;

import javax.validation.constraints.NotNull;

import se.valtatix.api.internal.entity.ESimProfileEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.SimCardV2EntityKey;

public class SimCardV2DTO extends IdentifiableEntity<SimCardV2EntityKey> {

    private ExtensionEntityKey extensionKey;
    private String imsi;
    private SimCardType simCardType;
    private ESimProfileEntityKey esimProfile;

    @NotNull
    public ExtensionEntityKey getExtensionKey() {
        return extensionKey;
    }

    public SimCardV2DTO setExtensionKey(ExtensionEntityKey extensionKey) {
        this.extensionKey = extensionKey;
        return this;
    }

    @NotNull
    public String getImsi() {
        return imsi;
    }

    public SimCardV2DTO setImsi(String imsi) {
        this.imsi = imsi;
        return this;
    }

    /**
     * An unrecognised type string read from JSON becomes SimCardType.UNKNOWN through fromString,
     * and UNKNOWN still satisfies this constraint.
     */
    @NotNull
    public SimCardType getSimCardType() {
        return simCardType;
    }

    public SimCardV2DTO setSimCardType(SimCardType simCardType) {
        this.simCardType = simCardType;
        return this;
    }

    public ESimProfileEntityKey getEsimProfile() {
        return esimProfile;
    }

    public SimCardV2DTO setEsimProfile(ESimProfileEntityKey esimProfile) {
        this.esimProfile = esimProfile;
        return this;
    }
}
