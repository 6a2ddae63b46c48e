/*
 * Serializable Message subtype, tagged "mediaCapabilitiesFrom", pairing a name with audio and
 * video enabled flags.
 */
package se.valtatix.android.otg.videoconference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mediaCapabilitiesFrom")
data class MediaCapabilitiesFrom(val name: String, val audioEnabled: Boolean, val videoEnabled: Boolean) : Message()
