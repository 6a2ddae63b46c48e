package se.valtatix.android.otg.shared.compose

import se.valtatix.api.internal.dto.ExtensionDTO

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

/**
 * From the extension's call state and active profile: in a call, ringing, or else available
 * unless its active profile is an unavailable one.
 */
fun ExtensionDTO.profileAvailability(): ProfileAvailability = when (state) {
    ExtensionDTO.ExtensionState.IN_CALL -> ProfileAvailability.INCALL
    ExtensionDTO.ExtensionState.RINGING_CALL -> ProfileAvailability.CALLING
    ExtensionDTO.ExtensionState.UNAVAILABLE -> ProfileAvailability.UNAVAILABLE
    ExtensionDTO.ExtensionState.AVAILABLE ->
        if (activeProfile?.available == false) ProfileAvailability.UNAVAILABLE else ProfileAvailability.AVAILABLE
    else -> ProfileAvailability.UNKNOWN
}

@JvmName("profileAvailabilityOf")
fun profileAvailability(extension: ExtensionDTO): ProfileAvailability = extension.profileAvailability()
