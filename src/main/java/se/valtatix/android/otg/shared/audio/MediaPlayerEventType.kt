package se.valtatix.android.otg.shared.audio

/** The player state the MediaPlayerService reports. */
enum class MediaPlayerEventType {
    Playing, Progress, Paused, Stopped, Settings
}
