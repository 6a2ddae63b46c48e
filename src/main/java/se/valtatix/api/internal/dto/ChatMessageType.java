/*
 * Declares two constants, MESSAGE then POST, with ordinals 0 and 1.
 */
package se.valtatix.api.internal.dto;

public enum ChatMessageType {

    MESSAGE,
    POST
}
