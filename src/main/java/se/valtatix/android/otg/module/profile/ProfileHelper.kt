package se.valtatix.android.otg.module.profile

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import se.valtatix.android.otg.R
import se.valtatix.api.internal.dto.ChannelDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.ReferDTO
import se.valtatix.api.internal.entity.ProfileEntityKey

/**
 * The profiles of an extension, queue, refer or channel (any other element has none) and the dot
 * that shows a live state: green when available, red when busy, grey outline otherwise.
 */
object ProfileHelper {

    fun getProfiles(element: Any?): List<ProfileDTO>? = when (element) {
        is ExtensionDTO -> element.profiles
        is QueueDTO -> element.profiles
        is ReferDTO -> element.profiles
        is ChannelDTO -> element.profiles
        else -> null
    }

    /**
     * The element's active profile, or else the first of its profiles flagged active.
     */
    fun getActiveProfile(element: Any?): ProfileDTO? {
        val active = when (element) {
            is ExtensionDTO -> element.activeProfile
            is QueueDTO -> element.activeProfile
            is ReferDTO -> element.activeProfile
            is ChannelDTO -> element.activeProfile
            else -> null
        }
        return active ?: getProfiles(element)?.firstOrNull { it.active == true }
    }

    fun getProfileFromKey(profiles: List<ProfileDTO>?, key: ProfileEntityKey?): ProfileDTO? =
        profiles?.firstOrNull { it.key == key }

    fun getAvailabilityDrawable(state: ExtensionDTO.ExtensionState, context: Context): Drawable = when (state) {
        ExtensionDTO.ExtensionState.AVAILABLE -> dot(context, R.color.app_green)
        ExtensionDTO.ExtensionState.IN_CALL, ExtensionDTO.ExtensionState.RINGING_CALL -> dot(context, R.color.app_red)
        else -> ring(context)
    }

    fun getAvailabilityDrawable(state: QueueDTO.QueueState, context: Context): Drawable = when (state) {
        QueueDTO.QueueState.AVAILABLE -> dot(context, R.color.app_green)
        QueueDTO.QueueState.OPERATORS_BUSY -> dot(context, R.color.app_red)
        else -> ring(context)
    }

    fun getAvailabilityDrawable(state: ReferDTO.ReferState, context: Context): Drawable = when (state) {
        ReferDTO.ReferState.AVAILABLE -> dot(context, R.color.app_green)
        else -> ring(context)
    }

    private fun dot(context: Context, colorRes: Int) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(ContextCompat.getColor(context, colorRes))
    }

    private fun ring(context: Context) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setStroke((2 * context.resources.displayMetrics.density).toInt(), ContextCompat.getColor(context, R.color.app_light_grey))
    }
}
