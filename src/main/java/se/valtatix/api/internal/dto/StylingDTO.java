/*
 * Serializable bean describing a span by start position and length, linked to the
 * StylingReferenceDTO that the span refers to.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class StylingDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so it reads 0 when never set; nothing here bounds it or length, or rejects
     * negatives.
     */
    private int startPosition;

    private int length;

    /**
     * Typed as the polymorphic interface, so Jackson chooses the concrete class for this field
     * when reading JSON.
     */
    private StylingReferenceDTO stylingReference;

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public StylingReferenceDTO getStylingReference() {
        return stylingReference;
    }

    public void setStylingReference(StylingReferenceDTO stylingReference) {
        this.stylingReference = stylingReference;
    }
}
