/*
 * Queue variant of the generic omnichannel DTO, parameterised with NumberDTO and QueueEntityKey,
 * adding a type string and locutusSessionId.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.QueueEntityKey;

public class QueueOmniChannelDTO extends OmniChannelDTO<NumberDTO, QueueEntityKey>{
    
    public static final String DTO_SUBTYPE = "queuechannel";
    /**
     * Starts as "queue" on each new instance; the setter can overwrite it.
     */
    private String type = "queue";
    private String locutusSessionId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocutusSessionId() {
        return locutusSessionId;
    }

    public void setLocutusSessionId(String locutusSessionId) {
        this.locutusSessionId = locutusSessionId;
    }
    
}
