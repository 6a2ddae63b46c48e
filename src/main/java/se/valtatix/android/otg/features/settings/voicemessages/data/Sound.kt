/*
 * Holds one sound as server data plus UI state: the plain fields mirror SoundDTO, and the
 * MutableState fields are Compose state that redraws the UI when playback, progress, delete or
 * save status changes.
 */
package se.valtatix.android.otg.features.settings.voicemessages.data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import se.valtatix.android.otg.features.settings.voicemessages.waitingsound.PlayButtonControlState
import se.valtatix.android.otg.module.mediaplayer.MediaPlayerSettings
import se.valtatix.api.internal.entity.SoundEntityKey

/**
 * Key, name and description are var so they can be edited in place, and each instance gets its own
 * fresh state objects, starting stopped and idle.
 */
data class Sound(
	var key: SoundEntityKey? = null,
	var name: String? = null,
	var description: String? = null,
	val playbackURL: String? = null,
	val downloadURL: String? = null,
	val recordingPIN: String? = null,
	val privateSound: Boolean? = false,
	val usage: Set<String>? = emptySet(),
	val durationSeconds: Int? = 0,
	val mediaPlayerSettings: MediaPlayerSettings? = null,
	var playButtonControlState: MutableState<PlayButtonControlState> = mutableStateOf(PlayButtonControlState.STOPPED),
	var inProgress: MutableState<Boolean> = mutableStateOf(false),
	var inDelete: MutableState<Boolean> = mutableStateOf(false),
	var inSave: MutableState<Boolean> = mutableStateOf(false),
)
