package se.valtatix.android.otg.shared.exceptions

/**
 * Checked, thrown when the API client can not be set up.
 */
class InitializeAPIClientException(message: String?) : Exception(message)
