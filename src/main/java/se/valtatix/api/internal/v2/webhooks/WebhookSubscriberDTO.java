/*
 * Has no fields or methods, so instances hold no state.
 */
package se.valtatix.api.internal.v2.webhooks;

public class WebhookSubscriberDTO {

}
