package se.valtatix.android.otg.shared.audio

import se.valtatix.android.otg.module.mediaplayer.MediaPlayerSettings

/** A command posted on the ValtatixEventBus for the MediaPlayerService. */
data class MediaPlayerCommandEvent(val event: MediaPlayerCommandEventType, val value: MediaPlayerSettings)
