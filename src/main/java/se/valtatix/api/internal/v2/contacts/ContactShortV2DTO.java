/*
 * Mutable bean for a contact in short form: a key inherited from IdentifiableEntity, names, fixed
 * and mobile numbers, an owning extension, an avatar resource, edit and delete flags, a last
 * update time and a category. It is filled either by the no-arg constructor plus setters or by the
 * all-fields constructor. @NotNull on the getters marks which values bean validation requires,
 * while owner, avatar resource and last update may be null.
 */
package se.valtatix.api.internal.v2.contacts;

import javax.validation.constraints.NotNull;

import se.valtatix.api.internal.dto.Editable;
import se.valtatix.api.internal.entity.ContactEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.v2.common.phonenumbers.RoutablePhoneNumber;
import se.valtatix.api.internal.v2.common.time.ISO8601Date;

public class ContactShortV2DTO extends IdentifiableEntity<ContactEntityKey> implements Editable {

    private String firstname;
    private String lastname;
    private RoutablePhoneNumber fixednumber;
    private RoutablePhoneNumber mobilenumber;
    private ExtensionEntityKey owner;
    private String avatarResource;
    private Boolean editable;
    private Boolean deletable;
    /**
     * Serialized through ISO8601Date's string form, so seconds are the finest unit in output.
     */
    private ISO8601Date lastUpdate;
    private ContactV2DTOCategory contactV2DTOCategory;

    public ContactShortV2DTO() {
    }

    /**
     * Sets the key through the inherited setter, then copies the other arguments unchanged; no
     * argument is checked here.
     */
    public ContactShortV2DTO(ContactEntityKey key, String firstname, String lastname, RoutablePhoneNumber fixednumber, RoutablePhoneNumber mobilenumber, ExtensionEntityKey owner, String avatarResource, Boolean editable, Boolean deletable, ISO8601Date lastUpdate, ContactV2DTOCategory contactV2DTOCategory) {
        setKey(key);
        this.firstname = firstname;
        this.lastname = lastname;
        this.fixednumber = fixednumber;
        this.mobilenumber = mobilenumber;
        this.owner = owner;
        this.avatarResource = avatarResource;
        this.editable = editable;
        this.deletable = deletable;
        this.lastUpdate = lastUpdate;
        this.contactV2DTOCategory = contactV2DTOCategory;
    }

    @NotNull
    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    @NotNull
    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @NotNull
    public RoutablePhoneNumber getFixednumber() {
        return fixednumber;
    }

    public void setFixednumber(RoutablePhoneNumber fixednumber) {
        this.fixednumber = fixednumber;
    }

    @NotNull
    public RoutablePhoneNumber getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(RoutablePhoneNumber mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public ExtensionEntityKey getOwner() {
        return owner;
    }

    public void setOwner(ExtensionEntityKey owner) {
        this.owner = owner;
    }

    public String getAvatarResource() {
        return avatarResource;
    }

    public void setAvatarResource(String avatarResource) {
        this.avatarResource = avatarResource;
    }

    @Override
    @NotNull
    public Boolean getEditable() {
        return editable;
    }

    @Override
    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    @NotNull
    public Boolean getDeletable() {
        return deletable;
    }

    public void setDeletable(Boolean deletable) {
        this.deletable = deletable;
    }

    public ISO8601Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(ISO8601Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @NotNull
    public ContactV2DTOCategory getContactCategory() {
        return contactV2DTOCategory;
    }

    public void setContactCategory(ContactV2DTOCategory contactV2DTOCategory) {
        this.contactV2DTOCategory = contactV2DTOCategory;
    }
}
