/*
 * Enumerates three play button control states: stopped, playing, or loading.
 */
package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

enum class PlayButtonControlState {
    STOPPED,
    PLAYING,
    LOADING
}
