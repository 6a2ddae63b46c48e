/*
 * Identifiable contact record keyed by ContactEntityKey, holding names, company details, email,
 * three NumberDTO numbers, a postal address and a country, plus a ContactSource naming the
 * provider it came from. Fields marked @PersonalData are the ones flagged as personal data;
 * contactSource, department, occupation and country carry no such mark. Every accessor is a plain
 * field read or write with no validation, so each value may be null.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.ContactEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ThirdPartyContactDTO extends IdentifiableEntity<ContactEntityKey> {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; otherwise one of the two ContactSource constants.
     */
    private ContactSource contactSource;
    @PersonalData
    private String firstName;
    @PersonalData
    private String lastName;
    @PersonalData
    private String companyName;
    private String department;
    private String occupation;
    @PersonalData
    private String email;
    /**
     * phoneNumber, mobile and fixed are independent NumberDTO slots; nothing in this class fills
     * one from another or keeps them distinct.
     */
    @PersonalData
    private NumberDTO phoneNumber;
    @PersonalData
    private NumberDTO mobile;
    @PersonalData
    private NumberDTO fixed;
    @PersonalData
    private String address;
    @PersonalData
    private String postalcode;
    @PersonalData
    private String city;
    private String country;

    public ContactSource getContactSource() {
        return contactSource;
    }

    public void setContactSource(ContactSource contactSource) {
        this.contactSource = contactSource;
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

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public NumberDTO getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Setters for the three NumberDTO fields store the given reference itself, so later changes to
     * that object show through the getter.
     */
    public void setPhoneNumber(NumberDTO phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Two providers; SyncSource in the socialintegration package has the same two names plus OIDC,
     * but the two enums are separate types.
     */
    public enum ContactSource {
        GOOGLE,
        MICROSOFT
    }
}
