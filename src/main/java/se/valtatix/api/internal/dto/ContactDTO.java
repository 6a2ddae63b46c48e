/*
 * Carries one contact, keyed by ContactEntityKey, and implements Editable. It holds the contact
 * type, name and company, work details, postal address, four phone numbers, free-form extra
 * fields, an avatar reference and a last-update time. Each getter and setter reads or writes one
 * field with no validation, copying or defaults. Fields that identify a person carry the
 * PersonalData annotation. These are the names, company, email, city, postal code, address and
 * every phone number. Department, country, occupation, description and keywords do not carry it,
 * so any logic keyed on that annotation will skip them.
 */
package se.valtatix.api.internal.dto;

import java.util.Date;
import java.util.Map;
import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.ContactEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ContactDTO extends IdentifiableEntity<ContactEntityKey> implements Editable {

    private static final long serialVersionUID = 1L;

    /**
     * Null is distinct from undefined; an unset type stays null rather than falling back to the
     * undefined constant.
     */
    private ContactDTOType type;
    @PersonalData
    private String firstName;
    @PersonalData
    private String lastName;
    @PersonalData
    private String companyName;
    private String department;
    @PersonalData
    private String email;
    private String description;
    /**
     * Country has no PersonalData annotation while city, postal code and address do, so the
     * address is flagged only in part.
     */
    private String country;
    @PersonalData
    private String city;
    @PersonalData
    private String postalcode;
    @PersonalData
    private String address;
    private String occupation;
    /**
     * Holds arbitrary key and value pairs beside the fixed fields. The map passed in is kept as
     * is, so it may be null, empty or shared with the caller.
     */
    private Map<String, String> additionalFields;
    /**
     * The Boolean wrappers give three states: true, false, or null when nothing was set. Callers
     * unboxing to boolean must handle null first.
     */
    private Boolean editable;
    private Boolean deletable;
    /**
     * A single plain string; nothing here splits it into separate words.
     */
    private String keywords;
    /**
     * The four numbers are independent NumberDTO references; any of them may be null, and nothing
     * stops them from holding the same number.
     */
    @PersonalData
    private NumberDTO mobile;
    @PersonalData
    private NumberDTO fixed;
    @PersonalData
    private NumberDTO altTelephone1;
    @PersonalData
    private NumberDTO altTelephone2;
    private String avatarResource;
    /**
     * The Date is stored and returned by reference, so a caller mutating it changes this contact's
     * recorded update time.
     */
    private Date lastUpdate;

    public ContactDTOType getType() {
        return type;
    }

    public void setType(ContactDTOType type) {
        this.type = type;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public Map<String, String> getAdditionalFields() {
        return additionalFields;
    }

    public void setAdditionalFields(Map<String, String> additionalFields) {
        this.additionalFields = additionalFields;
    }

    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public Boolean getDeletable() {
        return deletable;
    }

    public void setDeletable(Boolean deletable) {
        this.deletable = deletable;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public NumberDTO getMobile() {
        return mobile;
    }

    public void setMobile(NumberDTO mobile) {
        this.mobile = mobile;
    }

    public NumberDTO getFixed() {
        return fixed;
    }

    public void setFixed(NumberDTO fixed) {
        this.fixed = fixed;
    }

    public NumberDTO getAltTelephone1() {
        return altTelephone1;
    }

    public void setAltTelephone1(NumberDTO altTelephone1) {
        this.altTelephone1 = altTelephone1;
    }

    public NumberDTO getAltTelephone2() {
        return altTelephone2;
    }

    public void setAltTelephone2(NumberDTO altTelephone2) {
        this.altTelephone2 = altTelephone2;
    }

    public String getAvatarResource() {
        return avatarResource;
    }

    public void setAvatarResource(String avatarResource) {
        this.avatarResource = avatarResource;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * Six categories; because no field defaults to undefined, a fresh ContactDTO has a null type,
     * not undefined.
     */
    public enum ContactDTOType {
        undefined,
        bound,
        shared,
        personal,
        hidden,
        global
    }

    /**
     * No field in this class uses AvatarSize; it only names the two sizes, small and large.
     */
    public enum AvatarSize {
        small,
        large
    }
}
