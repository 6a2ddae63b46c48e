/*
 * Wraps one ICE candidate and a name as a serializable Message with serial name onIceCandidate.
 */
package se.valtatix.android.otg.videoconference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("onIceCandidate")
data class OnICECandidate(
    val name: String,
    val candidate: Candidate
) : Message()
