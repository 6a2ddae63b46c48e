/*
 * Adds no members to IdentifiableEntity keyed by WebhookEntityKey, so all its state comes from
 * that base.
 */
package se.valtatix.api.internal.v2.webhooks;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.WebhookEntityKey;

public class WebhookDTO extends IdentifiableEntity<WebhookEntityKey> {

    private static final long serialVersionUID = 1L;

}
