/*
 * Plain holder for one target string with its getter and setter.
 */
package se.valtatix.api.internal.dto;

public class SrvRecordDTO {

    private String target;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
