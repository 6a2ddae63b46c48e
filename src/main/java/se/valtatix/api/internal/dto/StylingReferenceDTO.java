package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * What a styling refers to. JSON carries a "DTOSubtype" property that names the concrete class.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "DTOSubtype")
@JsonSubTypes({
    @Type(value = ChatUserMentionDTO.class, name = "ChatUserMentionDTO") })
public interface StylingReferenceDTO {

}
