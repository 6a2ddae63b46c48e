package se.valtatix.android.otg.shared.exceptions

/**
 * Checked, thrown when no account of the app can be found.
 */
class AccountException(message: String?) : Exception(message)
