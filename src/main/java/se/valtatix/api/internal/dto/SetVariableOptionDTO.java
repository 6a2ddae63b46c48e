package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class SetVariableOptionDTO implements AnumberApplicationOptionDTO, Serializable {
    public String target; // variable name
    public String value; // input string or {variable}
}
