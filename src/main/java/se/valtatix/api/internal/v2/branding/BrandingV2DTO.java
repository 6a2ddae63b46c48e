/*
 * Adds no members to IdentifiableEntity keyed by BrandingV2EntityKey, so all its state comes from
 * that base class.
 */
package se.valtatix.api.internal.v2.branding;

import se.valtatix.api.internal.entity.BrandingV2EntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class BrandingV2DTO extends IdentifiableEntity<BrandingV2EntityKey> {

    private static final long serialVersionUID = 1L;

}
