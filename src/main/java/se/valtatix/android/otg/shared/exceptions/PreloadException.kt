/*
 * Unchecked runtime exception built from a required non-null message, adding no state.
 */
package se.valtatix.android.otg.shared.exceptions

class PreloadException (exceptionMessage: String) : RuntimeException (exceptionMessage) {

}
