/*
 * Factory that always builds a WaitingSoundViewModel from the stored repository and extras,
 * whatever class is requested.
 */
package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import se.valtatix.android.otg.features.settings.voicemessages.repository.VoiceMessageSettingsRepository

class WaitingSoundViewModelFactory(
    val repository: VoiceMessageSettingsRepository,
    val extras: Bundle,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast is unchecked, so asking for another ViewModel type fails only where the caller uses
     * the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WaitingSoundViewModel(repository, extras) as T
    }
}
