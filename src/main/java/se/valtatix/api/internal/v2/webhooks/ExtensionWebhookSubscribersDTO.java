/*
 * Wraps one extension's webhook subscribers under an ExtensionEntityKey. No validation constraint
 * is declared, so a null list is allowed. The setter returns void and cannot be chained.
 */
package se.valtatix.api.internal.v2.webhooks;

import java.util.List;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ExtensionWebhookSubscribersDTO extends IdentifiableEntity<ExtensionEntityKey> {

	private List<WebhookSubscriberDTO> webhookSubscribers;

	public List<WebhookSubscriberDTO> getWebhookSubscribers() {
		return webhookSubscribers;
	}

	public void setWebhookSubscribers(List<WebhookSubscriberDTO> webhookSubscribers) {
		this.webhookSubscribers = webhookSubscribers;
	}
}
