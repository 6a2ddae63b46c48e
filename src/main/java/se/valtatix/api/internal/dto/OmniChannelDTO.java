/*
 * Abstract origin channel of a ticket, holding a visitor id of subclass-chosen type T and a
 * visitor display name. Jackson picks the concrete class from the DTOSubtype property, where
 * "queuechannel" selects QueueOmniChannelDTO.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import se.valtatix.api.internal.entity.EntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property =
        "DTOSubtype")
@JsonSubTypes({
        @JsonSubTypes.Type(value = QueueOmniChannelDTO.class, name = "queuechannel")
})
public abstract class OmniChannelDTO<T, S extends EntityKey<?>> extends IdentifiableEntity<S> {
    private static final long serialVersionUID = 1L;
    // Package-private, unlike the display name, so classes in this package can read it without the
    // getter.
    T visitorId;
    private String visitorDisplayName;

    public T getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(T visitorId) {
        this.visitorId = visitorId;
    }

    public void setVisitorDisplayName(String visitorDisplayName) {
        this.visitorDisplayName = visitorDisplayName;
    }

    public String getVisitorDisplayName() {
        return visitorDisplayName;
    }

}
