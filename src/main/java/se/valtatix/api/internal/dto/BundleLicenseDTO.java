/*
 * Ties a bundle license to its bundle. The constructor sets only the bundle key, built from an
 * integer id, and does not set the license's own key.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.BundleEntityKey;
import se.valtatix.api.internal.entity.BundleLicenseEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class BundleLicenseDTO  extends IdentifiableEntity<BundleLicenseEntityKey> {
    private BundleEntityKey bundleKey;

    public BundleLicenseDTO(Integer bundleId) {
        super();
        this.bundleKey = new BundleEntityKey(bundleId);
    }

    public BundleEntityKey getBundleKey() {
        return bundleKey;
    }
}
