/*
 * Refreshes two Compose states after a call button event: the in-call flag comes from a shared
 * utility, and the extension state is updated only for extensions.
 */
package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.runtime.MutableState
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.dto.ExtensionDTO

/**
 * Handles call button events.
 */
internal suspend fun handleCallButtonEvent(
    event: String,
    callableDTO: Any?,
    isInCall: MutableState<Boolean?>,
    othersState: MutableState<ExtensionDTO.ExtensionState?>
) {
    isInCall.value = Utils.hasActiveCallNullable
    (callableDTO as? ExtensionDTO)?.let {
        othersState.value = it.state
    }
}
