package se.valtatix.android.otg.shared.audio

/** Posted on the ValtatixEventBus by the MediaPlayerService; value is the sound's MediaPlayerSettings. */
data class MediaPlayerEvent(val event: MediaPlayerEventType, val value: Any?)
