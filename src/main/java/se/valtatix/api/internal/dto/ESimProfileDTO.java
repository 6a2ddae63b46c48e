/*
 * Carries one eSIM profile, keyed by ESimProfileEntityKey, with its state and activation code.
 * Both values pass through the accessors unchanged.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.ESimProfileEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ESimProfileDTO extends IdentifiableEntity<ESimProfileEntityKey> {

    private static final long serialVersionUID = 1L;

    private ESimProfileState state;
    /**
     * A plain string with no format check; null means no code has been set.
     */
    private String activationCode;

    public ESimProfileState getState() {
        return state;
    }

    public void setState(ESimProfileState state) {
        this.state = state;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

}
