/*
 * Extends IdentifiableEntity keyed by AppStoreVendorEntityKey and adds nothing beyond a
 * serialVersionUID.
 */
package se.valtatix.api.internal.dto.appstore;

import se.valtatix.api.internal.entity.AppStoreVendorEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class AppStoreVendorDTO extends IdentifiableEntity<AppStoreVendorEntityKey> {

    private static final long serialVersionUID = 1L;

}
