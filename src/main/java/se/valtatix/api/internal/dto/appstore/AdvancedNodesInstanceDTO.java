/*
 * Instance payload for advanced-nodes entries, keyed by InstalledAppEntityKey, adding no fields of
 * its own.
 */
package se.valtatix.api.internal.dto.appstore;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.InstalledAppEntityKey;

public class AdvancedNodesInstanceDTO extends IdentifiableEntity<InstalledAppEntityKey> {
	
	public AdvancedNodesInstanceDTO() {
		super();
	}

}
