/*
 * Integer-keyed entity key with the type tag "webhook", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class WebhookEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "webhook";

    public static WebhookEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new WebhookEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public WebhookEntityKey(Integer webhookId) {
        super(TYPE, webhookId);
    }

}
