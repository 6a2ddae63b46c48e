/*
 * Holds the voicemail settings screen as Compose state. It is seeded from the repository's local
 * cache for the logged-in key and refreshed from the repository by getSettings. Each toggle setter
 * writes its new value at once, raises a loading flag and sends the change through
 * repository.request with no retries. On error the field is flipped back; on success the result is
 * written into state. Every update call also passes the cached voicemailSettings next to the new
 * value.
 */
package se.valtatix.android.otg.features.settings.voicemessages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.voicemessages.repository.VoiceMessageSettingsRepository
import se.valtatix.android.otg.shared.ktextensions.getLocalizedNumber
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.api.internal.dto.VoicemailSettingsDTO
import se.valtatix.api.internal.dto.VoicemailSettingsDTO.RedialType

open class SettingsVoiceMessagesViewModel(val navHostController: NavHostController, override val logger: Logger) : RepositoryViewModel<VoiceMessageSettingsRepository>(VoiceMessageSettingsRepository(logger = logger)) {


    val loggedInKey = ValtatixApplication.loggedInKey
    /**
     * Read from the local data source during construction. If nothing is cached this is null, so
     * the init block leaves the per-field state null and alternativesString starts empty.
     */
    var voicemailSettings by mutableStateOf<VoicemailSettingsDTO?>(repository.localDataSource.getVoiceMailSettings(loggedInKey))
    var autoLogin by mutableStateOf<Boolean?>(null)
    var voicemailPin by mutableStateOf<String?>(null)
    /**
     * These are MutableState objects rather than delegated properties, so callers read and write
     * them through .value; nothing in this class sets them.
     */
    var showPinPopup = mutableStateOf(false)
    var showCallPopup = mutableStateOf(false)

    /**
     * Set true while a PIN request is in flight and cleared on both success and error.
     */
    private var pinIsUpdating = mutableStateOf(false)

    var noticeSMS by mutableStateOf<Boolean?>(null)
    var noticeEmail by mutableStateOf<Boolean?>(null)
    /**
     * Property initializers run in declaration order, so voicemailSettings is already loaded when
     * this is computed.
     */
    var alternativesString by mutableStateOf(getAlternativesString(voicemailSettings))

    var autoLoginIsLoading by mutableStateOf(false)
    var noticeTextIsLoading by mutableStateOf(false)
    var noticeEmailIsLoading by mutableStateOf(false)

    var pinEntered = mutableStateOf<String?>(null)
    var operatorNumberEntered = mutableStateOf<String?>(null)

    /**
     * Runs after every property initializer above. It copies the cached fields into separate state
     * so each toggle can change one without touching the DTO.
     */
    init {
        autoLogin = voicemailSettings?.autoLogin
        voicemailPin = voicemailSettings?.pin
        noticeSMS = voicemailSettings?.noticeSMS
        noticeEmail = voicemailSettings?.noticeEmail
    }

    open fun getSettings(updateBlock: ((VoicemailSettingsDTO?) -> Unit)? = null) {
        viewModelScope.launch {
            // Reads the current ValtatixApplication.loggedInKey at call time, while the update
            // methods use the value captured at construction.
            repository.request(
                itemFlow = repository.getSettings(extensionKey = ValtatixApplication.loggedInKey),
                retryPolicy = RetryPolicy.None,
                onError = {
                    repository.log().debug("### voicemail error ${it.message}")
                },
                onSuccess = { voicemailSettingsDTO ->
                    viewModelScope.launch(Dispatchers.Main) {
                        // Runs inside a Main-dispatcher launch so these Compose state writes
                        // happen on the main thread.
                        voicemailSettings = voicemailSettingsDTO
                        voicemailPin = voicemailSettingsDTO?.pin
                        noticeSMS = voicemailSettingsDTO?.noticeSMS
                        noticeEmail = voicemailSettingsDTO?.noticeEmail
                        autoLogin = voicemailSettingsDTO?.autoLogin
                        alternativesString = getAlternativesString(voicemailSettingsDTO)
                        // Called only after every field above is updated, so the callback sees
                        // consistent state.
                        updateBlock?.invoke(voicemailSettingsDTO)
                    }
                }
            )
        }
    }

    fun setNoticeText(notice: Boolean) {
        noticeTextIsLoading = true
        // Shown immediately, before the request returns.
        noticeSMS = notice
        viewModelScope.launch {
            // On error, noticeSMS is set to the opposite of notice. For example, a failed enable
            // (true) shows false again.
            repository.request(
                itemFlow = repository.updateNoticeText(extensionKey = loggedInKey, voicemailSettings, noticeText = notice),
                retryPolicy = RetryPolicy.None,
                onError = {
                    repository.log().debug("### voicemail error update noticeText ${it.message}")
                    noticeSMS = !notice
                    noticeTextIsLoading = false
                },
                onSuccess = { voicemailSettingsDTO ->
                    voicemailSettings = voicemailSettingsDTO
                    noticeTextIsLoading = false
                }
            )
        }
    }

    fun setNoticeEmail(notice: Boolean) {
        noticeEmailIsLoading = true
        // Same optimistic write and flip-back on error as setNoticeText, applied to the email
        // flag.
        noticeEmail = notice
        viewModelScope.launch {
            repository.request(
                itemFlow = repository.updateNoticeEmail(extensionKey = loggedInKey, voicemailSettings, noticeEmail = notice),
                retryPolicy = RetryPolicy.None,
                onError = {
                    repository.log().debug("### voicemail error update noticeText ${it.message}")
                    noticeEmail = !notice
                    noticeEmailIsLoading = false
                },
                onSuccess = { voicemailSettingsDTO ->
                    voicemailSettings = voicemailSettingsDTO
                    noticeEmailIsLoading = false
                }
            )
        }
    }

    /**
     * Unlike the notice setters, success takes only autoLogin from the returned data. It does not
     * replace voicemailSettings, which keeps its earlier autoLogin value.
     */
    fun setAutoLogin(autoLoginValue: Boolean) {
        autoLoginIsLoading = true
        autoLogin = autoLoginValue
        viewModelScope.launch {
            repository.request(
                itemFlow = repository.updateAutoLogin(
                    extensionKey = loggedInKey,
                    voicemailSettings,
                    autoLogin = autoLoginValue
                ),
                retryPolicy = RetryPolicy.None,
                onError = {
                    repository.log().debug("### voicemail error update login ${it.message}")
                    autoLogin = !autoLoginValue
                    autoLoginIsLoading = false
                },
                onSuccess = { data ->
                    autoLogin = data?.autoLogin
                    autoLoginIsLoading = false
                }
            )
        }
    }

    /**
     * A null newPin does nothing. There is no optimistic write; voicemailPin changes only after a
     * successful response.
     */
    fun setPin(newPin: String?) {
        newPin?.let { updatedPin ->
            pinIsUpdating.value = true
            viewModelScope.launch {
                repository.request(
                    itemFlow = repository.updatePin(
                        extensionKey = loggedInKey,
                        voicemailSettings,
                        updatedPin
                    ),
                    retryPolicy = RetryPolicy.None,
                    onError = {
                        repository.log().debug("### voicemail error update login ${it.message}")
                        pinIsUpdating.value = false
                    },
                    onSuccess = { data ->
                        voicemailSettings?.pin = data?.pin
                        voicemailPin = data?.pin
                        pinIsUpdating.value = false
                    }
                )
            }
        }
    }

    // Comma-separated, ascending list of the digits of the enabled caller options
    private fun getAlternativesString(vmSettings: VoicemailSettingsDTO?): String {
        // With no settings the result is the empty string.
        vmSettings ?: return ""
        var string = ""
        val sorted = mutableListOf<Int>()
        if (vmSettings.leaveMessage == true) {
            sorted.add(1)
        }
        if (vmSettings.hold == true) {
            sorted.add(2)
        }
        // Redial counts only when a type is set and it is neither NONE nor UNKNOWN.
        if (vmSettings.redialType != RedialType.NONE && vmSettings.redialType != RedialType.UNKNOWN && vmSettings.redialType != null) {
            sorted.add(3)
        }
        if (vmSettings.operator == true) {
            sorted.add(9)
        }
        sorted.sort()
        // Example: leaveMessage true, hold false, a redial type set and operator true give [1, 3,
        // 9]. Each number is formatted with getLocalizedNumber and joined as "1, 3, 9".
        sorted.forEachIndexed { index, it ->
            if (index > 0) {
                string += ", "
            }
            string += it.getLocalizedNumber()
        }
        return string
    }
}
