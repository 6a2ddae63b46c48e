package se.valtatix.android.otg.shared.exceptions

/**
 * Thrown when the API client can not be used; unchecked, as APIModel's methods hand it on without declaring it.
 */
class InactivityException(message: String?) : RuntimeException(message)
