/*
 * Unchecked runtime exception with an optional message and no extra state or behavior.
 */
package se.valtatix.android.otg.shared.exceptions

class VoipException(message: String?) : java.lang.RuntimeException(message)
