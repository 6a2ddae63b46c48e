/*
 * Mutable, Java-serializable bean describing a colour theme as twenty-three BrandingColorV2DTO
 * slots. Only brand, green, red and yellow carry @NotNull, placed on their getters, so Bean
 * Validation reads those four through the getters and reports the given message when one is null.
 * The other nineteen slots are optional and may stay null. The constraints take effect only when a
 * validator is run on the object, and no setter checks its argument, so a null can be stored
 * freely until validation happens.
 */
package se.valtatix.api.internal.v2.branding;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

public class ColorThemeV2DTO implements Serializable {

    private BrandingColorV2DTO brand;
    private BrandingColorV2DTO chatYou;
    private BrandingColorV2DTO flavor1;
    private BrandingColorV2DTO flavor2;
    private BrandingColorV2DTO flavor3;
    private BrandingColorV2DTO flavor4;
    private BrandingColorV2DTO flavor5;
    private BrandingColorV2DTO flavor6;
    private BrandingColorV2DTO flavor7;
    private BrandingColorV2DTO flavor8;
    private BrandingColorV2DTO flavor9;
    private BrandingColorV2DTO green;
    private BrandingColorV2DTO iconOnBrand;
    private BrandingColorV2DTO link;
    private BrandingColorV2DTO pbxChannel;
    private BrandingColorV2DTO pbxConference;
    private BrandingColorV2DTO pbxConnection;
    private BrandingColorV2DTO pbxHuntgroup;
    private BrandingColorV2DTO pbxRefer;
    private BrandingColorV2DTO pbxVoicemail;
    private BrandingColorV2DTO red;
    private BrandingColorV2DTO textOnBrand;
    private BrandingColorV2DTO yellow;

    /**
     * Because the constraint sits on the getter, it is a property-level constraint: validation
     * calls getBrand and fails with "Brand color must be set" when it returns null.
     */
    @NotNull(message = "Brand color must be set")
    public BrandingColorV2DTO getBrand() {
        return brand;
    }

    /**
     * Accepts null without complaint; a missing brand colour is only caught later, and only if the
     * object is validated.
     */
    public void setBrand(BrandingColorV2DTO brand) {
        this.brand = brand;
    }

    /**
     * Same getter-level rule as brand: a null green fails validation with its own message, so a
     * theme missing several required colours yields one violation per missing colour.
     */
    @NotNull(message = "Green color must be set")
    public BrandingColorV2DTO getGreen() {
        return green;
    }

    public void setGreen(BrandingColorV2DTO green) {
        this.green = green;
    }

    @NotNull(message = "Red color must be set")
    public BrandingColorV2DTO getRed() {
        return red;
    }

    public void setRed(BrandingColorV2DTO red) {
        this.red = red;
    }

    /**
     * Yellow is the last of the four required colours; no getter after this point has a
     * constraint.
     */
    @NotNull(message = "Yellow color must be set")
    public BrandingColorV2DTO getYellow() {
        return yellow;
    }

    public void setYellow(BrandingColorV2DTO yellow) {
        this.yellow = yellow;
    }

    /**
     * The nine numbered flavor slots are unconstrained and independent, so any subset may be set,
     * for example flavor1 and flavor3 alone, and the rest stay null.
     */
    public BrandingColorV2DTO getFlavor1() {
        return flavor1;
    }

    public void setFlavor1(BrandingColorV2DTO flavor1) {
        this.flavor1 = flavor1;
    }

    public BrandingColorV2DTO getFlavor2() {
        return flavor2;
    }

    public void setFlavor2(BrandingColorV2DTO flavor2) {
        this.flavor2 = flavor2;
    }

    public BrandingColorV2DTO getFlavor3() {
        return flavor3;
    }

    public void setFlavor3(BrandingColorV2DTO flavor3) {
        this.flavor3 = flavor3;
    }

    public BrandingColorV2DTO getFlavor4() {
        return flavor4;
    }

    public void setFlavor4(BrandingColorV2DTO flavor4) {
        this.flavor4 = flavor4;
    }

    public BrandingColorV2DTO getFlavor5() {
        return flavor5;
    }

    public void setFlavor5(BrandingColorV2DTO flavor5) {
        this.flavor5 = flavor5;
    }

    public BrandingColorV2DTO getFlavor6() {
        return flavor6;
    }

    public void setFlavor6(BrandingColorV2DTO flavor6) {
        this.flavor6 = flavor6;
    }

    public BrandingColorV2DTO getFlavor7() {
        return flavor7;
    }

    public void setFlavor7(BrandingColorV2DTO flavor7) {
        this.flavor7 = flavor7;
    }

    public BrandingColorV2DTO getFlavor8() {
        return flavor8;
    }

    public void setFlavor8(BrandingColorV2DTO flavor8) {
        this.flavor8 = flavor8;
    }

    public BrandingColorV2DTO getFlavor9() {
        return flavor9;
    }

    public void setFlavor9(BrandingColorV2DTO flavor9) {
        this.flavor9 = flavor9;
    }

    /**
     * The six pbx-prefixed slots are likewise optional; a theme that never sets them leaves them
     * null and still passes validation as long as the four required colours are present.
     */
    public BrandingColorV2DTO getPbxConference() {
        return pbxConference;
    }

    public void setPbxConference(BrandingColorV2DTO pbxConference) {
        this.pbxConference = pbxConference;
    }

    public BrandingColorV2DTO getPbxRefer() {
        return pbxRefer;
    }

    public void setPbxRefer(BrandingColorV2DTO pbxRefer) {
        this.pbxRefer = pbxRefer;
    }

    public BrandingColorV2DTO getPbxHuntgroup() {
        return pbxHuntgroup;
    }

    public void setPbxHuntgroup(BrandingColorV2DTO pbxHuntgroup) {
        this.pbxHuntgroup = pbxHuntgroup;
    }

    public BrandingColorV2DTO getPbxChannel() {
        return pbxChannel;
    }

    public void setPbxChannel(BrandingColorV2DTO pbxChannel) {
        this.pbxChannel = pbxChannel;
    }

    public BrandingColorV2DTO getPbxVoicemail() {
        return pbxVoicemail;
    }

    public void setPbxVoicemail(BrandingColorV2DTO pbxVoicemail) {
        this.pbxVoicemail = pbxVoicemail;
    }

    public BrandingColorV2DTO getPbxConnection() {
        return pbxConnection;
    }

    public void setPbxConnection(BrandingColorV2DTO pbxConnection) {
        this.pbxConnection = pbxConnection;
    }

    public BrandingColorV2DTO getLink() {
        return link;
    }

    public void setLink(BrandingColorV2DTO link) {
        this.link = link;
    }

    public BrandingColorV2DTO getChatYou() {
        return chatYou;
    }

    public void setChatYou(BrandingColorV2DTO chatYou) {
        this.chatYou = chatYou;
    }

    /**
     * iconOnBrand and textOnBrand are separate optional slots with no tie to brand in this class;
     * setting brand fills neither, and neither is checked against it.
     */
    public BrandingColorV2DTO getIconOnBrand() {
        return iconOnBrand;
    }

    public void setIconOnBrand(BrandingColorV2DTO iconOnBrand) {
        this.iconOnBrand = iconOnBrand;
    }

    public BrandingColorV2DTO getTextOnBrand() {
        return textOnBrand;
    }

    public void setTextOnBrand(BrandingColorV2DTO textOnBrand) {
        this.textOnBrand = textOnBrand;
    }
}
