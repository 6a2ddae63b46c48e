/*
 * Option object under CallHookOptionDTO, with public fields and no accessors; its nested type enum
 * maps to and from JSON text.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

public class RecordCallOptionDTO implements CallHookOptionDTO, Serializable {
    public String locutusId;
    public String callerId;
    public String agentAnumber;
    public String queueAnumber;
    
    public Integer accountId;
    public Integer customerId;
    public RecordCallType type;

    public enum RecordCallType {
        Self("Self"), 
        Application("Application");
        
        private String name;
        private RecordCallType(String name) {
            this.name = name; 
        }
        /**
         * Case-sensitive match: "Self" gives Self, but "self" or any other unmatched text returns
         * null instead of a fallback constant. A null argument throws NullPointerException because
         * equals is called on text.
         */
        @JsonCreator
        public static RecordCallType fromString(String text) {
            for (RecordCallType type : RecordCallType.values()) {
                if (text.equals(type.name)) {
                    return type;
                }
            }
            return null;
        }
        @JsonValue
        @Override
        public String toString() {
            return this.name;
        }
    }
}
