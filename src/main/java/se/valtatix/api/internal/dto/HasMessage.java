/*
 * Declares get and set accessors for one message string on implementing types.
 */
package se.valtatix.api.internal.dto;

public interface HasMessage {

    String getMessage();

    void setMessage(String message);
}
