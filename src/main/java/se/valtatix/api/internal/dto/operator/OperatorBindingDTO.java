/*
 * Shared contract for every kind of operator binding: a description and a removable flag. Jackson
 * writes a "DTOSubtype" property holding the subtype name and reads it back to choose the concrete
 * class. A list of mixed binding types therefore round-trips with each element's type intact.
 */
package se.valtatix.api.internal.dto.operator;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "DTOSubtype")
@JsonSubTypes({
    // Each name equals its class's simple name; a binding class without an entry here cannot be
    // deserialized through this interface.
    @Type(value = ExtensionOperatorBindingDTO.class, name = "ExtensionOperatorBindingDTO"),
    @Type(value = ReferOperatorBindingDTO.class, name = "ReferOperatorBindingDTO"),
    @Type(value = QueueOperatorBindingDTO.class, name = "QueueOperatorBindingDTO"),
    @Type(value = CallgroupOperatorBindingDTO.class, name = "CallgroupOperatorBindingDTO"),
    @Type(value = SharedVoicemailOperatorBindingDTO.class, name = "SharedVoicemailOperatorBindingDTO"),
    @Type(value = SharedExtensionOperatorBindingDTO.class, name = "SharedExtensionOperatorBindingDTO"),
    @Type(value = FaxOperatorBindingDTO.class, name = "FaxOperatorBindingDTO"),
    @Type(value = ContactOperatorBindingDTO.class, name = "ContactOperatorBindingDTO"),
    @Type(value = ProfileOperatorBindingDTO.class, name = "ProfileOperatorBindingDTO"),
    @Type(value = OperatorOperatorBindingDTO.class, name = "OperatorOperatorBindingDTO"),
    @Type(value = EmptyOperatorBindingDTO.class, name = "EmptyOperatorBindingDTO") })
public interface OperatorBindingDTO {
    String getDescription();
    // The flag is a boxed Boolean, so it may be null when never set.
    Boolean isRemovable();
    void setDescription(String description);
    void setRemovable(Boolean isRemovable);
}
