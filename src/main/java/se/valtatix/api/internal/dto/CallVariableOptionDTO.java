/*
 * Option holding just a variable name in a public field.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class CallVariableOptionDTO implements AnumberApplicationOptionDTO, Serializable {

	public String variableName;

}
