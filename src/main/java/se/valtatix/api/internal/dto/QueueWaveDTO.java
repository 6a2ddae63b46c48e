/*
 * Carries one queue wave, keyed by QueueWaveEntityKey, with its list of wave mappings.
 */
package se.valtatix.api.internal.dto;

import java.util.List;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.QueueWaveEntityKey;

public class QueueWaveDTO extends IdentifiableEntity<QueueWaveEntityKey> {

    private static final long serialVersionUID = 1L;

    /**
     * The setter keeps the caller's list reference, so null stays null and outside edits to the
     * list are visible here.
     */
    private List<QueueWaveMappingDTO> queueWaveMappingDTOs;

    public List<QueueWaveMappingDTO> getQueueWaveMappingDTOs() {
        return queueWaveMappingDTOs;
    }

    public void setQueueWaveMappingDTOs(List<QueueWaveMappingDTO> queueWaveMappingDTOs) {
        this.queueWaveMappingDTOs = queueWaveMappingDTOs;
    }
}
