/*
 * Carries one queue member, keyed by QueueMemberEntityKey. It holds a contact, flags for editable
 * and logged in, and the key of the member's extension, and each accessor stores or returns one
 * field with no checks.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.QueueMemberEntityKey;

public class QueueMemberDTO extends IdentifiableEntity<QueueMemberEntityKey> {

    private static final long serialVersionUID = 1L;
    /**
     * Boolean wrapper, so there are three states: true, false, or null when unset.
     */
    private Boolean editable;

    private ContactDTO contact;
    /**
     * Null is distinct from false, so callers must test for null before unboxing.
     */
    private Boolean loggedIn;
    /**
     * Holds only the extension's key, not a full ExtensionDTO, so getting extension details needs
     * a separate lookup by this key.
     */
    private ExtensionEntityKey extensionKey;

    public ContactDTO getContact() {
        return contact;
    }

    public void setContact(ContactDTO contact) {
        this.contact = contact;
    }

    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public Boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public ExtensionEntityKey getExtensionKey() {
        return extensionKey;
    }

    public void setExtensionKey(ExtensionEntityKey extensionKey) {
        this.extensionKey = extensionKey;
    }
}
