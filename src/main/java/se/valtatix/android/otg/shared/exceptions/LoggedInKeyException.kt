/*
 * Unchecked runtime exception whose message may be null and goes straight to RuntimeException.
 */
package se.valtatix.android.otg.shared.exceptions

class LoggedInKeyException(message: String?) : java.lang.RuntimeException(message)
