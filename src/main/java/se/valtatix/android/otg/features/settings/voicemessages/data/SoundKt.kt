/*
 * Converts between the API's SoundDTO and the UI-side Sound; toDTO copies only the server fields,
 * and toSound copies them back with freshly built player settings and default UI state.
 */
package se.valtatix.android.otg.features.settings.voicemessages.data

import android.net.Uri
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.mediaplayer.MediaPlayerSettings
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.dto.SoundDTO

fun Sound.toDTO(): SoundDTO {
	val dto = SoundDTO()
	// The recording PIN is masked so it never ends up in the log
	log().debug(
		"### voicemail toDTO ${key?.key}\r\n${name}\r\n${description}\n${downloadURL}\n${durationSeconds}\n${playbackURL}\n${privateSound}\n${if (recordingPIN != null) "***" else null}\n${usage?.count()}"
	)
	dto.key = key
	dto.name = name
	dto.description = description
	dto.downloadURL = downloadURL
	dto.durationSeconds = durationSeconds
	dto.playbackURL = playbackURL
	dto.privateSound = privateSound
	dto.recordingPIN = recordingPIN
	dto.usage = usage
	return dto
}


fun SoundDTO.toSound(): Sound {

	val settings = MediaPlayerSettings().also {
		it.uniqueId = this.key?.key
		// The playback path is appended to a fixed base address, so a null playbackURL becomes the
		// text null inside the URI.
		it.uri = Uri.parse("https://www1.voiceservice.example/${this.playbackURL}")
		// Reads the session id stored under the shared preference key, which is null when none is
		// stored; the !! throws if the application instance is not set.
		it.jsession = Utils.getMultiProcessSharedPreferences(ValtatixApplication.instance!!).getString(
			Utils.PREFERENCE_KEY_SESSION_ID, null
		)
	}

	return Sound(
		key = this.key,
		name = this.name,
		description = this.description,
		playbackURL = this.playbackURL,
		downloadURL = this.downloadURL,
		recordingPIN = this.recordingPIN,
		privateSound = this.privateSound,
		usage = this.usage,
		durationSeconds = this.durationSeconds,
		mediaPlayerSettings = settings
	)
}
