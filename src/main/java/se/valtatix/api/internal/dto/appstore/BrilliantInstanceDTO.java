/*
 * Instance payload for Brilliant entries, keyed by InstalledAppEntityKey, with no fields beyond
 * those it inherits.
 */
package se.valtatix.api.internal.dto.appstore;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.InstalledAppEntityKey;

public class BrilliantInstanceDTO extends IdentifiableEntity<InstalledAppEntityKey> {
	private static final long serialVersionUID = 1L;
}
