package se.valtatix.android.otg.shared.exceptions

/**
 * Checked, thrown when a request to the API gives no usable answer.
 */
class APIException(message: String?) : Exception(message)
