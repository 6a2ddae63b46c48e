/*
 * Works on elements whose type is known only at run time. getProfiles and getActiveProfile check
 * the element's class and read the matching field. Any other type, and null, gives null.
 * getProfileFromKey picks one profile out of such a list. The three getAvailabilityDrawable
 * overloads map a state to a color resource, and dot builds a new filled oval in that color on
 * each call.
 */
package se.valtatix.android.otg.module.profile

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import se.valtatix.android.otg.R
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ExtensionDTO.ExtensionState
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.QueueDTO.QueueState
import se.valtatix.api.internal.dto.ReferDTO
import se.valtatix.api.internal.dto.ReferDTO.ReferState
import se.valtatix.api.internal.entity.ProfileEntityKey

/**
 * Profiles of the elements that have them (extensions, queues and refers), and the dot showing a
 * live availability state: green available, yellow ringing, red busy or unavailable, grey unknown.
 */
object ProfileHelper {

    /**
     * An element of another type gives null, not an empty list.
     */
    fun getProfiles(element: Any?): List<ProfileDTO>? = when (element) {
        is ExtensionDTO -> element.profiles
        is QueueDTO -> element.profiles
        is ReferDTO -> element.profiles
        else -> null
    }

    fun getActiveProfile(element: Any?): ProfileDTO? = when (element) {
        is ExtensionDTO -> element.activeProfile
        is QueueDTO -> element.activeProfile
        is ReferDTO -> element.activeProfile
        else -> null
    }

    /**
     * The first match wins; a null key matches only a profile whose key is null.
     */
    fun getProfileFromKey(profiles: List<ProfileDTO>, key: ProfileEntityKey?): ProfileDTO? = profiles.firstOrNull { it.key == key }

    /**
     * Any extension state not listed here falls back to light grey.
     */
    fun getAvailabilityDrawable(state: ExtensionState, context: Context): Drawable = dot(context, when (state) {
        ExtensionState.AVAILABLE -> R.color.app_green
        ExtensionState.RINGING_CALL -> R.color.app_yellow
        // Being in a call and being unavailable both show red.
        ExtensionState.IN_CALL, ExtensionState.UNAVAILABLE -> R.color.app_red
        else -> R.color.app_light_grey
    })

    fun getAvailabilityDrawable(state: QueueState, context: Context): Drawable = dot(context, when (state) {
        QueueState.AVAILABLE -> R.color.app_green
        // A queue whose operators are all busy shows yellow, the same color as a ringing
        // extension.
        QueueState.OPERATORS_BUSY -> R.color.app_yellow
        QueueState.UNAVAILABLE -> R.color.app_red
        else -> R.color.app_light_grey
    })

    /**
     * Refers have no yellow state; only available and unavailable get a color of their own.
     */
    fun getAvailabilityDrawable(state: ReferState, context: Context): Drawable = dot(context, when (state) {
        ReferState.AVAILABLE -> R.color.app_green
        ReferState.UNAVAILABLE -> R.color.app_red
        else -> R.color.app_light_grey
    })

    /**
     * setSize is not called, so the oval has no intrinsic size and fills the bounds of the view it
     * is drawn in.
     */
    private fun dot(context: Context, color: Int) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        // The color resource is resolved to an ARGB int through the context before it is set.
        setColor(ContextCompat.getColor(context, color))
    }
}
