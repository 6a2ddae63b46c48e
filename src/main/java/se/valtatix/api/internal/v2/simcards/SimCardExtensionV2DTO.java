/*
 * Groups the SIM cards of one extension under an ExtensionEntityKey. The @NotNull on the getter
 * makes Bean Validation reject an instance whose list was never set. An empty list still passes.
 */
package se.valtatix.api.internal.v2.simcards;

import java.util.List;

import javax.validation.constraints.NotNull;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class SimCardExtensionV2DTO extends IdentifiableEntity<ExtensionEntityKey> {

    private List<SimCardV2DTO> simCards;

    @NotNull
    public List<SimCardV2DTO> getSimCards() {
        return simCards;
    }

    public SimCardExtensionV2DTO setSimCards(List<SimCardV2DTO> simCards) {
        this.simCards = simCards;
        return this;
    }
}
