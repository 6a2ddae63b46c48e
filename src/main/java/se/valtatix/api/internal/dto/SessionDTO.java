/*
 * Bundles state kept for one session: the extension, a debug-logging flag, the user and spoken
 * languages, a temporary-password flag, the operator users and a free-customer flag. It is a
 * serializable bean whose fields are read and written only through its getters and setters.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.List;

public class SessionDTO implements Serializable {

    /**
     * Changing this value makes Java serialization reject SessionDTO instances that were written
     * under the old value.
     */
    private static final long serialVersionUID = 3L;

    private ExtensionDTO extension;

    private Boolean debugLevelLogging;

    private LanguageDTO userLanguage;

    private LanguageDTO spokenLanguage;

    private Boolean hasTemporaryPassword;

    private List<OperatorUserDTO> operatorUsers;

    private Boolean isFreeCustomer;

    public ExtensionDTO getExtension() {
        return extension;
    }

    public void setExtension(ExtensionDTO extension) {
        this.extension = extension;
    }

    public Boolean getDebugLevelLogging() {
        return debugLevelLogging;
    }

    public void setDebugLevelLogging(Boolean debugLevelLogging) {
        this.debugLevelLogging = debugLevelLogging;
    }

    public LanguageDTO getUserLanguage() {
        return userLanguage;
    }

    public void setUserLanguage(LanguageDTO userLanguage) {
        this.userLanguage = userLanguage;
    }

    public LanguageDTO getSpokenLanguage() {
        return spokenLanguage;
    }

    public void setSpokenLanguage(LanguageDTO spokenLanguage) {
        this.spokenLanguage = spokenLanguage;
    }


    public Boolean getHasTemporaryPassword() {
        return hasTemporaryPassword;
    }

    public void setHasTemporaryPassword(Boolean hasTemporaryPassword) {
        this.hasTemporaryPassword = hasTemporaryPassword;
    }

    /**
     * Returns the stored list itself rather than a copy, so any change the caller makes to it
     * shows in this object.
     */
    public List<OperatorUserDTO> getOperatorUsers() {
        return operatorUsers;
    }

    public void setOperatorUsers(List<OperatorUserDTO> operatorUsers) {
        this.operatorUsers = operatorUsers;
    }

    public Boolean getIsFreeCustomer() {
        return isFreeCustomer;
    }

    /**
     * Takes a primitive boolean, so it never stores null. The field is still null until this
     * setter is first called, and until then getIsFreeCustomer returns null.
     */
    public void setIsFreeCustomer(boolean isFreeCustomer) {
        this.isFreeCustomer = isFreeCustomer;
    }

}
