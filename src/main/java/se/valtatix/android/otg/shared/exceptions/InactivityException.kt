package se.valtatix.android.otg.shared.exceptions

/**
 * Checked, thrown when the API client can not be used.
 */
class InactivityException(message: String?) : Exception(message)
