/*
 * Names one variable and where it came from: the name of its origin and the kind of that origin.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class VariableDTO implements Serializable {

    /**
     * Has no custom JSON mapping, so Jackson writes each value as its constant name, such as
     * "IVR".
     */
    public enum VariableOriginType {
        IVR,
        WEBHOOK,
        UNKNOWN
    }

    private String variableName;
    private String originName;
    private VariableOriginType originType;

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public VariableOriginType getOriginType() {
        return originType;
    }

    public void setOriginType(VariableOriginType originType) {
        this.originType = originType;
    }
}
