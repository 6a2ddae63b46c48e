/*
 * Unchecked runtime exception that carries only a required, caller-supplied message string.
 */
package se.valtatix.android.otg.shared.exceptions

class AccountClientException(message: String) : java.lang.RuntimeException(message)
