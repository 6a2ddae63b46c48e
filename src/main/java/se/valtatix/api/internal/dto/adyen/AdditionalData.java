/*
 * Maps a JSON object with five known string properties and keeps every other property it meets.
 * Known names bind to their fields. Jackson passes each unknown name and value to the any-setter,
 * which stores it in the map. On output the any-getter writes those entries back as top-level
 * properties beside the known ones. Known fields that are null are left out, and the others follow
 * the listed order.
 */
package se.valtatix.api.internal.dto.adyen;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "expiryDate",
    "authCode",
    "cardBin",
    "cardSummary",
    "checkoutSessionId"
})
public class AdditionalData {

    @JsonProperty("expiryDate")
    private String expiryDate;
    @JsonProperty("authCode")
    private String authCode;
    @JsonProperty("cardBin")
    private String cardBin;
    @JsonProperty("cardSummary")
    private String cardSummary;
    @JsonProperty("checkoutSessionId")
    private String checkoutSessionId;
    // Ignored as a property itself, so it is not written as a nested "additionalProperties"
    // object; the any-getter writes its entries out flat instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("expiryDate")
    public String getExpiryDate() {
        return expiryDate;
    }

    @JsonProperty("expiryDate")
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    @JsonProperty("authCode")
    public String getAuthCode() {
        return authCode;
    }

    @JsonProperty("authCode")
    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    @JsonProperty("cardBin")
    public String getCardBin() {
        return cardBin;
    }

    @JsonProperty("cardBin")
    public void setCardBin(String cardBin) {
        this.cardBin = cardBin;
    }

    @JsonProperty("cardSummary")
    public String getCardSummary() {
        return cardSummary;
    }

    @JsonProperty("cardSummary")
    public void setCardSummary(String cardSummary) {
        this.cardSummary = cardSummary;
    }

    @JsonProperty("checkoutSessionId")
    public String getCheckoutSessionId() {
        return checkoutSessionId;
    }

    @JsonProperty("checkoutSessionId")
    public void setCheckoutSessionId(String checkoutSessionId) {
        this.checkoutSessionId = checkoutSessionId;
    }

    // Returns the live map, not a copy, so any change made through it alters what is serialized.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A later value for the same name replaces the earlier one: setting "foo" to 1 and then to 2
    // leaves 2. The HashMap keeps no insertion order for these extra entries.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
