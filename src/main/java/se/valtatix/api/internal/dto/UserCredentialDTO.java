/*
 * Identifiable credential keyed by UserCredentialEntityKey, holding the credential string, its
 * CredentialType and its CredentialState. isVerifying and isValidated derive booleans from state
 * alone, so changing state through setState changes both answers.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.UserCredentialEntityKey;

public class UserCredentialDTO extends IdentifiableEntity<UserCredentialEntityKey> {

    private static final long serialVersionUID = 1L;

    private String credential;
    private CredentialType type;
    /**
     * Null until set; both derived checks then return false.
     */
    private CredentialState state;

    public String getCredential() {
        return credential;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public CredentialType getType() {
        return type;
    }

    public void setType(CredentialType type) {
        this.type = type;
    }

    public CredentialState getState() {
        return state;
    }

    public void setState(CredentialState state) {
        this.state = state;
    }

    @JsonIgnore
    public boolean isVerifying() {
        return state == CredentialState.VERIFYING;
    }

    /**
     * Same as isVerifying but for VALIDATED; at most one of the two can be true, since state holds
     * one value.
     */
    @JsonIgnore
    public boolean isValidated() {
        return state == CredentialState.VALIDATED;
    }

}
