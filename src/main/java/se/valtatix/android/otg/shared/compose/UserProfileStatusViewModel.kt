package se.valtatix.android.otg.shared.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ProfileDTO

/** A user's extension with its availability and active profile, as the cache last holds it. */
open class UserProfileStatusViewModel(extensionDTO: ExtensionDTO?) : ViewModel() {

    val extension: MutableState<ExtensionDTO?> = mutableStateOf(extensionDTO)
    val profileAvailability: MutableState<ProfileAvailability?> = mutableStateOf(extensionDTO?.profileAvailability())
    val activeProfile: MutableState<ProfileDTO?> = mutableStateOf(extensionDTO?.activeProfile)

    /** Takes the cached copy of the extension, when the cache holds one. */
    fun update() {
        val key = extension.value?.key ?: return
        val cached = ValtatixApplication.apiClient.cache.extensions?.firstOrNull { it.key == key } ?: return
        extension.value = cached
        profileAvailability.value = cached.profileAvailability()
        activeProfile.value = cached.activeProfile
    }
}
