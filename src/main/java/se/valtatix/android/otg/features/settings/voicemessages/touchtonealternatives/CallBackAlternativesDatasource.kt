/*
 * Gives a settings picker the voicemail redial choices, reads the current choice from the held
 * settings object and saves a new one through the repository. Saving launches a coroutine that
 * waits, builds an update flow from the key, the current settings and the chosen row, and runs it
 * without retry. On success the returned settings replace the held copy, so later selected() calls
 * show the saved value, and the caller's callback gets the chosen row.
 */
package se.valtatix.android.otg.features.settings.voicemessages.touchtonealternatives

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.general.picker.SettingsPickerDataSource
import se.valtatix.android.otg.features.settings.voicemessages.repository.VoiceMessageSettingsRepository
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.VoicemailSettingsDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

class CallBackAlternativesDatasource(
    val navHostController: NavHostController,
    private var vmSettings: VoicemailSettingsDTO?,
    val repository: VoiceMessageSettingsRepository,
) : SettingsPickerDataSource<LocalRedialType> {
    override val title = ""
    override val footer = ""

    /**
     * The !! throws a NullPointerException if the application has no logged-in key set.
     */
    override val loggedInKey: ExtensionEntityKey
        get() = ValtatixApplication.loggedInKey!!

    /**
     * UNKNOWN is left out, so it is never offered as a choice.
     */
    override fun rows(): List<LocalRedialType> = LocalRedialType.values().filter { it != LocalRedialType.UNKNOWN }

    override fun onChanged() = Unit

    /**
     * Missing settings or a missing redial type count as NONE. A type name that matches no
     * LocalRedialType gives UNKNOWN.
     */
    override fun selected(): LocalRedialType {
        return LocalRedialType.fromString(
            vmSettings?.redialType?.toString() ?: VoicemailSettingsDTO.RedialType.NONE.toString()
        )
    }

    override fun save(viewModelScope: CoroutineScope, row: LocalRedialType, onSaved: (LocalRedialType) -> Unit) {
        setRedial(viewModelScope, row, onSaved)
    }

    override fun title(row: LocalRedialType) = row.stringResourceId.getLocalized()

    private fun setRedial(viewModelScope: CoroutineScope, localRedialType: LocalRedialType, onSaved: (LocalRedialType) -> Unit) {
        viewModelScope.launch {
            delay(500)
            val flow = repository.updateRedial(loggedInKey, vmSettings, localRedialType)
            // The error handler does nothing. In the success block the held settings are replaced
            // before onSaved runs.
            repository.request(flow, retryPolicy = RetryPolicy.None, onError = { }) {
                log(repository).debug("### voicemail success update redial ${it?.redialType}")
                vmSettings = it
                onSaved(localRedialType)
            }
        }
    }
}
