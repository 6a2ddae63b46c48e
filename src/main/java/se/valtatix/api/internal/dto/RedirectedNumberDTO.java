/*
 * Pairs a number with the number it is redirected to, under a RedirectedNumberEntityKey from
 * IdentifiableEntity. Both are plain nullable references, with no check linking them.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.RedirectedNumberEntityKey;

public class RedirectedNumberDTO extends IdentifiableEntity<RedirectedNumberEntityKey>{

    private NumberDTO number;
    private NumberDTO redirectTo;

    public NumberDTO getNumber() {
        return number;
    }

    public void setNumber(NumberDTO number) {
        this.number = number;
    }

    public NumberDTO getRedirectTo() {
        return redirectTo;
    }

    public void setRedirectTo(NumberDTO redirectTo) {
        this.redirectTo = redirectTo;
    }
    
    
    
}
