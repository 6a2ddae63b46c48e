/*
 * Backs a screen for choosing the voicemail waiting sound for one case, busy or unavailable, with
 * the current settings and the case read from a Bundle. getRows fetches the sounds, puts the
 * standard sound first when the server list lacks it, and emits the list through rowsFlow. Each
 * emission resets selected from the bundled settings. Selecting a row saves it at once through the
 * repository, while rename and delete run their own requests and then call getRows to refresh.
 * Playback is requested by posting commands on ValtatixEventBus, and player feedback arrives
 * through events.
 */
package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.voicemessages.SettingsAsyncPickerViewModel
import se.valtatix.android.otg.features.settings.voicemessages.data.Sound
import se.valtatix.android.otg.features.settings.voicemessages.data.toSound
import se.valtatix.android.otg.features.settings.voicemessages.repository.VoiceMessageSettingsRepository
import se.valtatix.android.otg.navigation.AppDestination.VoicemailWaitingSounds.VoiceMailSoundType
import se.valtatix.android.otg.shared.audio.MediaPlayerCommandEvent
import se.valtatix.android.otg.shared.audio.MediaPlayerCommandEventType
import se.valtatix.android.otg.shared.audio.MediaPlayerEvent
import se.valtatix.android.otg.shared.audio.MediaPlayerService
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.utils.ValtatixEventBus
import se.valtatix.android.otg.shared.utils.sdkMoreThanOrEqual
import se.valtatix.api.internal.dto.VoicemailSettingsDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

class WaitingSoundViewModel(val repository: VoiceMessageSettingsRepository, val extras: Bundle) : SettingsAsyncPickerViewModel<Sound>() {
    val context: ValtatixApplication = ValtatixApplication.instance!!
    /**
     * Lazy because selected() reads voicemailSettings and soundType, which are declared further
     * down. An eager initializer would run before those fields are set and would see null.
     */
    private val selectedState by lazy { mutableStateOf(selected()) }
    var selected
        get() = selectedState.value
        set(value) {
            selectedState.value = value
        }
    private val selectedBottomSheetState = mutableStateOf<Sound?>(null)
    var selectedBottomSheet
        get() = selectedBottomSheetState.value
        set(value) {
            selectedBottomSheetState.value = value
        }
    private val selectedEditNameState = mutableStateOf<Sound?>(null)
    var selectedEditName
        get() = selectedEditNameState.value
        set(value) {
            selectedEditNameState.value = value
        }

    private val selectedDeleteSoundState = mutableStateOf<Sound?>(null)
    var selectedDeleteSound
        get() = selectedDeleteSoundState.value
        set(value) {
            selectedDeleteSoundState.value = value
        }

    /**
     * Holds the text typed for a rename. updateSoundName clears it after every attempt, whether it
     * succeeds or fails.
     */
    var nameEntered: MutableState<String?> = mutableStateOf(null)

    val mediaPlayerIntent =
        Intent(ValtatixApplication.instance, MediaPlayerService::class.java)

    override val title: String
        get() = ""

    val events = ValtatixEventBus.events.filterIsInstance<MediaPlayerEvent>()

    private val rowsFlow = MutableSharedFlow<List<Sound>>()
    override val rows = rowsFlow.asSharedFlow()
        .onEach {
            // Every list emitted recomputes the selection from the bundled settings, not from the
            // row last tapped.
            selected = selected()
        }

    override val loggedInKey: ExtensionEntityKey
        get() = ValtatixApplication.loggedInKey!!

    /**
     * Bundle keys under which the settings DTO and the sound type are passed in.
     */
    private val settingsParam: String = "VoiceMailDTO"
    private val typeParam: String = "VoiceMailSoundType"

    /**
     * On Tiramisu and later this uses the typed getSerializable; older versions use the deprecated
     * untyped lookup with a cast. A missing key yields null.
     */
    private val voicemailSettings: VoicemailSettingsDTO? =
        if (sdkMoreThanOrEqual(Build.VERSION_CODES.TIRAMISU))
            extras.getSerializable(
                settingsParam, VoicemailSettingsDTO::class.java
            )
        else {
            @Suppress("DEPRECATION")
            extras[settingsParam] as VoicemailSettingsDTO?
        }

    private val soundType: VoiceMailSoundType? =
        if (sdkMoreThanOrEqual(Build.VERSION_CODES.TIRAMISU))
            extras.getSerializable(
                typeParam, VoiceMailSoundType::class.java
            )
        else {
            @Suppress("DEPRECATION")
            extras[typeParam] as VoiceMailSoundType?
        }

    override fun isEditable(row: Sound): Boolean {
        // Only the standard voicemail sound is locked. When voicemailSettings is null, each key is
        // compared against null.
        return row.key != voicemailSettings?.standardVoicemailSound?.key
    }

    override fun selected(): Sound? {
        // BUSY and UNAVAILABLE each fall back to the standard sound when their own sound is unset.
        // For example, if busySound is null and a standard sound exists, the standard one is
        // returned. A null or any other soundType gives no selection.
        return when (soundType) {
            VoiceMailSoundType.BUSY -> voicemailSettings?.busySound?.toSound()
                ?: voicemailSettings?.standardVoicemailSound?.toSound()

            VoiceMailSoundType.UNAVAILABLE -> voicemailSettings?.unavailSound?.toSound()
                ?: voicemailSettings?.standardVoicemailSound?.toSound()

            else -> null
        }
    }

    override fun select(row: Sound) {
        // Tapping a row saves it immediately, so the save button handler below has nothing to do.
        save(row)
    }

    override fun saveButtonClicked() {}

    override fun save(row: Sound) {
        // The selection is cleared while the request runs. Both outcomes restore it from
        // voicemailSettings, which is captured once at construction and is not updated by the
        // server reply.
        selected = null
        row.inProgress.value = true
        viewModelScope.launch {
            // Without a sound type no update request is sent.
            val type = soundType ?: return@launch
            val flow = repository.updateSound(
                loggedInKey,
                voicemailSettings,
                type,
                row,
            )
            repository.request(
                flow,
                retryPolicy = RetryPolicy.None,
                onError = {
                    row.inProgress.value = false
                    selected = selected()
                },
                onSuccess = {
                    row.inProgress.value = false
                    selected = selected()
                }
            )
        }
    }

    override fun title(row: Sound): String {
        // A row with no name is shown as an empty title.
        return row.name ?: ""
    }

    override val footer: String
        get() = ""

    override fun getRows() {
        viewModelScope.launch {
            val flow = repository.getSounds()
            repository.request(
                flow,
                retryPolicy = RetryPolicy.None,
                onError = {},
            ) {
                // emit is a suspend function, so the list is built and emitted in a coroutine
                // launched on viewModelScope.
                viewModelScope.launch {
                    if (it != null) {
                        mutableListOf<Sound>().let { array ->
                            // Put the standard sound first when the fetched list does not contain it
                            if (!it.any { sound ->
                                    sound.key.key == voicemailSettings?.standardVoicemailSound?.key?.key
                                }) {
                                voicemailSettings?.standardVoicemailSound?.toSound()
                                    ?.let { sound ->
                                        array.add(0, sound)
                                    }
                            }
                            array.addAll(it.map { sound -> sound.toSound() })
                            // rowsFlow has no replay, so a list emitted while nothing collects
                            // rows is dropped rather than buffered.
                            rowsFlow.emit(array)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only STOPPED and PLAYING trigger a command. STOPPED switches the button to LOADING and posts
     * Play, while PLAYING posts Stop and leaves the state to be changed elsewhere. A sound without
     * mediaPlayerSettings is ignored.
     */
    fun playSound(sound: Sound) {
        sound.mediaPlayerSettings?.let { settings ->
            when (sound.playButtonControlState.value) {
                PlayButtonControlState.STOPPED -> {
                    sound.playButtonControlState.value = PlayButtonControlState.LOADING
                    ValtatixEventBus.post(
                        MediaPlayerCommandEvent(
                            MediaPlayerCommandEventType.Play,
                            settings
                        )
                    )
                }

                PlayButtonControlState.PLAYING -> {
                    ValtatixEventBus.post(
                        MediaPlayerCommandEvent(
                            MediaPlayerCommandEventType.Stop,
                            settings
                        )
                    )
                }

                else -> {}
            }
        }
    }

    fun updateSoundName(row: Sound) {
        // Nothing happens unless a name has been entered.
        if (nameEntered.value.isNotNullOrEmpty()) {
            // The name is set before the request. On success it is replaced by the name the server
            // returns. On error the previous name is restored.
            val previousName = row.name
            row.name = nameEntered.value
            row.inSave.value = true

            viewModelScope.launch {
                val flow = repository.updateSoundName(row)
                repository.request(
                    flow,
                    retryPolicy = RetryPolicy.None,
                    onError = {
                        row.inSave.value = false
                        row.name = previousName
                        nameEntered.value = null
                    }
                ) {
                    // The edit dialog state is cleared only on success. A failed rename leaves it
                    // set, so the user can try again.
                    selectedEditName = null
                    row.inSave.value = false
                    row.name = it.name
                    nameEntered.value = null
                    // Refetching replaces the rows with the server's copies, including the renamed
                    // one.
                    getRows()
                }
            }
        }
    }

    fun deleteSound(row: Sound) {
        // The row shows its delete progress until either callback resets it.
        row.inDelete.value = true

        viewModelScope.launch {
            val flow = repository.deleteSound(row)
            repository.request(flow, retryPolicy = RetryPolicy.None, onError = {
                row.inDelete.value = false
                selectedDeleteSound = null
            }) {
                row.inDelete.value = false
                selectedDeleteSound = null
                // The success value is a Boolean, and the list is reloaded only when it is true.
                // The delete dialog state is cleared on every outcome.
                if (it) {
                    getRows()
                }
            }
        }
    }
}
