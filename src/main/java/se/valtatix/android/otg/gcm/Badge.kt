package se.valtatix.android.otg.gcm

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject
import org.slf4j.LoggerFactory

class Badge(
        var total: Int?,
        var voicemailBadge: Int?,
        var chatBadge: Int?,
        var channelBadge: Int?
) : Serializable {

    companion object {
        const val BADGE = "Badge"
        private const val serialVersionUID = 1L
        private val LOG = LoggerFactory.getLogger(Badge::class.java)

        /**
         * Returns null for null input or bad JSON; a missing "badges" object or any non-integer
         * count discards the whole badge.
         */
        fun fromJson(badgeText: String?) : Badge? {
            badgeText?.let {
                try {
                    val jsonObject = JSONObject(badgeText).getJSONObject("badges")
                    // Absent keys become null counts, not zero.
                    val voicemail =
                            if (jsonObject.has("voicemail")) jsonObject.getInt("voicemail") else null
                    val chat =
                            if (jsonObject.has("chat")) jsonObject.getInt("chat") else null
                    val total =
                            if (jsonObject.has("total")) jsonObject.getInt("total") else null
                    // The "agent" count is stored as channelBadge.
                    val agent =
                        if (jsonObject.has("agent")) jsonObject.getInt("agent") else null
                    return Badge(total, voicemail, chat, agent)
                } catch (e: JSONException) {
                    // Parse failures are logged only at trace level, so a bad payload yields null
                    // silently.
                    LOG.trace("GCM.BADGE", e)
                }
            }
            return null
        }
    }
}
