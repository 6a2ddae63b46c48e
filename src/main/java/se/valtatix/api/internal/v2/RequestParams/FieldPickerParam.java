package se.valtatix.api.internal.v2.RequestParams;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

// Used for parsing strings to control what fields should be returned by server
public class FieldPickerParam {
    private String field;

    public FieldPickerParam(String field) {
        this.field = field;
    }

    /**
     * The raw text is stored as is, without splitting or validation. getFields() returns it
     * unchanged, including null.
     */
    @JsonCreator
    public static FieldPickerParam fromString(final String string) {
        return new FieldPickerParam(string);
    }

    @JsonValue
    @Override
    public String toString() {
        return this.field;
    }

    public String getFields() {
        return this.field;
    }
}
