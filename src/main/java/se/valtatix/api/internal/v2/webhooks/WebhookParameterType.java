/*
 * Groups the webhook parameter types: the HTTP verb used for notifications, the subscription event
 * kinds and a map of custom fields.
 */
package se.valtatix.api.internal.v2.webhooks;

import java.util.Map;

public class WebhookParameterType {

	public static enum NotificationVerbType {
		GET, POST
	}

	public Map<String, String> customField;

	public static enum SubscriptionEventType {
		answer, hangup, ringing, cancel
	}
}
