/*
 * Extends IdentifiableEntity keyed by AppStoreAppTagEntityKey and adds nothing beyond a
 * serialVersionUID.
 */
package se.valtatix.api.internal.dto.appstore;

import se.valtatix.api.internal.entity.AppStoreAppTagEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class AppStoreAppTagDTO extends IdentifiableEntity<AppStoreAppTagEntityKey> {

    private static final long serialVersionUID = 1L;

}
