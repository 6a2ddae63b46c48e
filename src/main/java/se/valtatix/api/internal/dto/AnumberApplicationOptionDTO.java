/*
 * Marker interface for the option attached to an application refer node, letting Jackson pick the
 * concrete option class from a type name in the JSON. It declares no methods; each subtype listed
 * below carries its own fields.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

/**
 * Fields are auto-detected only when public, and properties holding default values are left out of
 * the output. The "DTOSubtype" property carries the name that selects the class, so
 * {"DTOSubtype":"saveDigits"} reads as SaveDigitsOptionDTO. A name not listed here cannot be
 * mapped to a class, so a new option type needs an entry in this list.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "DTOSubtype")
@JsonSubTypes(
{
		@JsonSubTypes.Type(value = SaveDigitsOptionDTO.class, name = "saveDigits"), 
		@JsonSubTypes.Type(value = CallURLOptionDTO.class, name = "callURL"), 
		@JsonSubTypes.Type(value = CallVariableOptionDTO.class, name = "callVariable"),
		@JsonSubTypes.Type(value = GenericReferNodeOptionDTO.class, name = "generic"), 
		@JsonSubTypes.Type(value = ConditionReferNodeOptionDTO.class, name = "condition"),
    @JsonSubTypes.Type(value = SetVariableOptionDTO.class, name = "setVariable"),
    @JsonSubTypes.Type(value = BankidOptionDTO.class, name = "BankidAuthApp"),
}) 
public interface AnumberApplicationOptionDTO extends Serializable
{

}
