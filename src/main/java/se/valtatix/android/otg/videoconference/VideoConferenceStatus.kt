package se.valtatix.android.otg.videoconference

import se.valtatix.android.otg.features.videoconference.models.VideoConferenceUser

/**
 * What a VideoSession reports to its change handler: its state, the other users and the local one.
 */
data class VideoConferenceStatus(
    val state: VideoSession.State,
    val users: List<VideoConferenceUser>,
    val localUser: VideoConferenceUser
)
