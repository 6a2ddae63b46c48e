/*
 * Unchecked exception carrying only a message, so throwing it needs no throws clause.
 */
package se.valtatix.commons.exceptions;

public class TranslationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public TranslationException(String message) {
        super(message);
    }
}
