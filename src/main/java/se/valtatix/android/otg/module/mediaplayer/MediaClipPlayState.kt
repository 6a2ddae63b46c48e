/*
 * Playback state of a media clip: stopped, playing or paused.
 */
package se.valtatix.android.otg.module.mediaplayer

enum class MediaClipPlayState {
    Stopped, Playing, Paused
}
