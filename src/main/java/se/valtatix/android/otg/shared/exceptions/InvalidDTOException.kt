package se.valtatix.android.otg.shared.exceptions

/**
 * Unchecked, thrown when a DTO the code needs is missing or invalid.
 */
class InvalidDTOException(message: String?) : RuntimeException(message)
