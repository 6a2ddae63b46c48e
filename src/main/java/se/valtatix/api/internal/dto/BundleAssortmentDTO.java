/*
 * A view of a bundle assortment. The constructor turns an integer id into the assortment key and
 * keeps a description and a list of license assortment entries. No setters are declared for them.
 * The list is kept as the caller's own object, so changes the caller makes to it afterwards show
 * through the getter.
 */
package se.valtatix.api.internal.dto;

import java.util.List;

import se.valtatix.api.internal.entity.BundleAssortmentEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class BundleAssortmentDTO extends IdentifiableEntity<BundleAssortmentEntityKey> {
    private String description;
    private List<BundleLicenseAssortmentDTO> bundleLicenseAssortmentDTOs;

    public BundleAssortmentDTO(Integer assortmentId, String description, List<BundleLicenseAssortmentDTO> bundleLicenseAssortmentDTOs) {
        super();
        setKey(new BundleAssortmentEntityKey(assortmentId));
        this.description = description;
        this.bundleLicenseAssortmentDTOs = bundleLicenseAssortmentDTOs;
    }

    public String getDescription() {
        return description;
    }

    public List<BundleLicenseAssortmentDTO> getBundleLicenseAssortmentDTOs() {
        return bundleLicenseAssortmentDTOs;
    }
}
