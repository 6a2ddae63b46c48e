/*
 * Base node of a refer tree, mapped polymorphically by Jackson. The DTOSubtype property names
 * which registered subclass to build, and each node holds its children in events, typed the same
 * way.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.ReferNodeEntityKey;

/**
 * No defaultImpl is given, so JSON for a node without DTOSubtype, or naming a class not in this
 * list, fails to deserialize instead of falling back. A new node subclass has to be added here
 * before it can be read.
 */
@JsonSubTypes(value = {
    @JsonSubTypes.Type(value = ReferNodeDTO.class, name = "ReferNodeDTO"),
    @JsonSubTypes.Type(value = FertileReferNodeDTO.class, name = "FertileReferNodeDTO"),
    @JsonSubTypes.Type(value = SoundReferNodeDTO.class, name = "SoundReferNodeDTO"),
    @JsonSubTypes.Type(value = HangupReferNodeDTO.class, name = "HangupReferNodeDTO"),
    @JsonSubTypes.Type(value = ReturnReferNodeDTO.class, name = "ReturnReferNodeDTO"),
    @JsonSubTypes.Type(value = ReferRedirectDTO.class, name = "ReferRedirectDTO"),
    @JsonSubTypes.Type(value = VoicemailRedirectDTO.class, name = "VoicemailRedirectDTO"),
    @JsonSubTypes.Type(value = QueueRedirectDTO.class, name = "QueueRedirectDTO"),
    @JsonSubTypes.Type(value = ExternalRedirectDTO.class, name = "ExternalRedirectDTO"),
    @JsonSubTypes.Type(value = SharedRedirectDTO.class, name = "SharedRedirectDTO"),
    @JsonSubTypes.Type(value = ExtensionRedirectDTO.class, name = "ExtensionRedirectDTO"),
    @JsonSubTypes.Type(value = ScriptRedirectDTO.class, name = "ScriptRedirectDTO"),
    @JsonSubTypes.Type(value = AnumberApplicationReferNodeDTO.class, name = "AnumberApplicationReferNodeDTO")

})
@JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    property = "DTOSubtype",
    use = JsonTypeInfo.Id.NAME)
public class ReferNodeDTO extends IdentifiableEntity<ReferNodeEntityKey> {
    
    // Same string as this class's name in the JsonSubTypes list above.
    protected static final String DTO_SUBTYPE = "ReferNodeDTO";
    
    // Child nodes, each read as its own subtype. The structure has to stay acyclic, since Jackson
    // walks events recursively when writing.
    private List<ReferNodeDTO> events;
    private String contextOrderToken;

    public String getContextOrderToken() {
        return contextOrderToken;
    }

    public void setContextOrderToken(String contextOrderToken) {
        this.contextOrderToken = contextOrderToken;
    }

    public List<ReferNodeDTO> getEvents() {
        return events;
    }

    public void setEvents(List<ReferNodeDTO> events) {
        this.events = events;
    }
    
    
}
