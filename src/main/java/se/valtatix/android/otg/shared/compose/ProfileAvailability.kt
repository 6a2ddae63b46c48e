package se.valtatix.android.otg.shared.compose

/**
 * Availability states for a profile, with UNKNOWN kept separate from UNAVAILABLE.
 */
enum class ProfileAvailability {
    AVAILABLE,
    CALLING,
    UNAVAILABLE,
    INCALL,
    UNKNOWN
}
