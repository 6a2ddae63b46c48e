package se.valtatix.android.otg.shared.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.profile.ProfileHelper
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ProfileDTO

/**
 * The active profile and availability of a user's extension, read again from the cache on update()
 * and whenever a profile of that extension is set (APIClient's profile change listener).
 */
open class UserProfileStatusViewModel(extensionDTO: ExtensionDTO?) : ViewModel() {
    val extension: MutableState<ExtensionDTO?> = mutableStateOf(extensionDTO)
    val activeProfile: MutableState<ProfileDTO?> = mutableStateOf(ProfileHelper.getActiveProfile(extensionDTO))
    private val availability: MutableState<ProfileAvailability?> = mutableStateOf(extensionDTO?.profileAvailability())

    private val profileChanges: Disposable? = extensionDTO?.key?.let { key ->
        ValtatixApplication.apiClient.profileChangeListener
            .filter { it == key }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ update() }, { it.printStackTrace() })
    }

    fun getProfileAvailability(): MutableState<ProfileAvailability?> = availability

    fun update() {
        val key = extension.value?.key ?: return
        val cached = ValtatixApplication.apiClient.cache.getExtension(key) ?: return
        extension.value = cached
        activeProfile.value = ProfileHelper.getActiveProfile(cached)
        availability.value = cached.profileAvailability()
    }

    override fun onCleared() {
        profileChanges?.dispose()
    }
}

/**
 * In a call or ringing wins; otherwise the extension's live state, else its active profile's
 * availability.
 */
fun profileAvailability(extension: ExtensionDTO?): ProfileAvailability = when (extension?.state) {
    ExtensionDTO.ExtensionState.IN_CALL -> ProfileAvailability.INCALL
    ExtensionDTO.ExtensionState.RINGING_CALL -> ProfileAvailability.CALLING
    ExtensionDTO.ExtensionState.AVAILABLE -> ProfileAvailability.AVAILABLE
    ExtensionDTO.ExtensionState.UNAVAILABLE -> ProfileAvailability.UNAVAILABLE
    else -> when (ProfileHelper.getActiveProfile(extension)?.available) {
        true -> ProfileAvailability.AVAILABLE
        false -> ProfileAvailability.UNAVAILABLE
        null -> ProfileAvailability.UNKNOWN
    }
}

fun ExtensionDTO.profileAvailability(): ProfileAvailability = profileAvailability(this)
