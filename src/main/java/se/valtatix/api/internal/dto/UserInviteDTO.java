/*
 * Extends ContactDTO with three nullable flags: SMS invite, e-mail invite and admin.
 */
package se.valtatix.api.internal.dto;

public class UserInviteDTO extends ContactDTO {

    /**
     * Public identifier for this subtype, unlike the protected DTO_SUBTYPE constants in the
     * sibling DTOs. Its value matches the class's simple name.
     */
    public static final String ID = "UserInviteDTO";

    private Boolean smsInvite;
    private Boolean emailInvite;
    private Boolean admin;

    public Boolean getSmsInvite() {
        return smsInvite;
    }

    public void setSmsInvite(Boolean smsInvite) {
        this.smsInvite = smsInvite;
    }

    public Boolean getEmailInvite() {
        return emailInvite;
    }

    public void setEmailInvite(Boolean emailInvite) {
        this.emailInvite = emailInvite;
    }

    public Boolean getAdmin() {
        return admin;
    }

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

}
