package se.valtatix.android.otg.shared.audio

/** What a player view asks the MediaPlayerService to do with the sound of its settings. */
enum class MediaPlayerCommandEventType {
    Play, Pause, Resume, Stop, GetSettings, ToggleSpeaker, Speed, Forward10, Back10
}
