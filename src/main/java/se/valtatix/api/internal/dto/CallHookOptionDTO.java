/*
 * The base type for hook options. On write, Jackson adds a DTOSubtype property naming the concrete
 * class, and on read it uses that property to pick the subclass, so "callURL" yields a
 * CallURLOptionDTO. Only public fields are serialized, and NON_DEFAULT leaves out fields that hold
 * default values.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
@JsonSubTypes({ 
	@JsonSubTypes.Type(value = CallURLOptionDTO.class, name = "callURL"),
	@JsonSubTypes.Type(value = TeamsSetPresenceOptionDTO.class, name = "teams_set_presence"),
	@JsonSubTypes.Type(value = RecordCallOptionDTO.class, name = "RecordCallOptionDTO")
	})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "DTOSubtype")
public interface CallHookOptionDTO extends Serializable {
}
