/*
 * Wraps a NumberDTO together with its state and a NumberSwapDTO. The nested NumberState enum
 * converts between each state and the text Jackson reads and writes.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

public class ValtatixNumberDTO implements Serializable {

    private NumberDTO number;
    private NumberState state;
    private NumberSwapDTO numberSwapDTO;

    public NumberDTO getNumber() {
        return number;
    }

    public void setNumber(NumberDTO number) {
        this.number = number;
    }

    public NumberState getState() {
        return state;
    }

    public void setState(NumberState state) {
        this.state = state;
    }

    public NumberSwapDTO getNumberSwapDTO() {
        return numberSwapDTO;
    }

    public void setNumberSwapDTO(NumberSwapDTO numberSwapDTO) {
        this.numberSwapDTO = numberSwapDTO;
    }

    public enum NumberState {
        INUSE("inuse"),
        /**
         * The JSON text for this state is "snpac", not "porting", so only "snpac" reads back as
         * PORTING.
         */
        PORTING("snpac"),
        INACTIVE("inactive"),
        UNKNOWN("unknown");

        private final String text;
        NumberState(String text) {
            this.text = text;
        }
        @JsonCreator
        public static ValtatixNumberDTO.NumberState fromString( String text ) {
            // Does a linear search over each constant's text. Matching is exact and
            // case-sensitive. Unmatched text gives UNKNOWN, and so does null, because equals
            // returns false for a null argument.
            for (NumberState r : values())
                if (r.text.equals(text))
                    return r;
            return UNKNOWN;
        }


        @Override
        @JsonValue
        public String toString() {
            return text;
        }
    }
    ;
}
