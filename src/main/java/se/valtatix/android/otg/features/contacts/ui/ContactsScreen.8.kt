package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import se.valtatix.android.otg.features.conference.ConferenceHelper
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.features.service.ConferenceItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.ktextensions.assertNonNull
import se.valtatix.android.otg.shared.ktextensions.isUnknownNumber
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.SipInfoDTO

// State readers and writers used by the call button, contact item, contact header
// and contacts content, plus the helper that picks the number to call.
private val MutableState<Boolean>.readCallButtonFlag: Boolean get() = value
internal var MutableState<Boolean>.writeCallButtonFlag: Boolean get() = value; set(value_) { value = value_ }
private val MutableState<SipInfoDTO?>.readCallButtonSipInfo: SipInfoDTO? get() = value
private val MutableState<ExtensionDTO.ExtensionState?>.readCallButtonExtensionState: ExtensionDTO.ExtensionState? get() = value
internal var MutableState<ExtensionDTO.ExtensionState?>.writeCallButtonExtensionState: ExtensionDTO.ExtensionState? get() = value; set(value_) { value = value_ }
private val MutableState<ContactDTO?>.readCallButtonContact: ContactDTO? get() = value
private var MutableState<Color>.writeCallButtonColor: Color get() = value; set(value_) { value = value_ }
internal val State<Animatable<Float, AnimationVector1D>>.readContactHeaderAnimatable: Animatable<Float, AnimationVector1D> get() = value
internal var MutableState<Boolean>.writeContactItemFlag: Boolean get() = value; set(value_) { value = value_ }
internal var MutableState<DpOffset>.writeContactItemOffset: DpOffset get() = value; set(value_) { value = value_ }
private var MutableState<DpSize>.writeContactItemSize: DpSize get() = value; set(value_) { value = value_ }
private val MutableState<Boolean>.readContactItemFlag: Boolean get() = value
private val MutableState<DpOffset>.readContactItemOffset: DpOffset get() = value
internal val State<String>.readContactsContentQuery: String get() = value
private val State<Pair<Map<RecyclerViewGroup, List<PresentableItem>>, Boolean>>.readContactsContentResult: Pair<Map<RecyclerViewGroup, List<PresentableItem>>, Boolean> get() = value
private val MutableState<Boolean?>.readContactsScreenFlag: Boolean? get() = value
private val MutableState<DpSize>.readContactItemSize: DpSize get() = value
/**
 * Expanded always gives 0f; otherwise the receiver is kept, e.g. 180f stays 180f when collapsed.
 */
internal fun Float.rotationDependingOnExpanded(expanded: Boolean): Float = if (expanded) 0f else this

/**
 * Picks the number to call from the runtime type of number, and falls back to the contact only
 * when number matches none of the listed types. Returns null when nothing is callable.
 */
private fun callableNumber(
  contact: MutableState<ContactDTO?>,
  number: Any?
): NumberDTO? = when {
    // An unknown history number gives null, so it is never returned as callable.
    number is HistoryItem -> if (!isUnknownNumber(number.number)) number.number else null
    // Throws if the item has no number. A missing pin becomes an empty string, so the call still
    // goes ahead without a pin.
    number is ConferenceItem -> ConferenceHelper.getConferenceNumberWithPin(
            number.number!!.number,
            number.conference?.pin ?: "")
    number is ConferenceDTO -> {
        assertNonNull(number.number?.e164, number.pin).run {
            // Unlike ConferenceItem, a conference DTO is callable only with a non-empty pin; an
            // empty or missing pin gives null.
            if (this != null && this[1].isNotEmpty()) {
                ConferenceHelper.getConferenceNumberWithPin(
                    this[0],
                    this[1])
            } else null
        }
    }
    // Passed through as is, without the unknown-number check the other branches apply.
    number is NumberDTO -> number
    else -> {
        contact.readCallButtonContact?.run {
            when {
                // The fixed number wins over mobile; either one is skipped when it is unknown.
                fixed != null && !isUnknownNumber(fixed!!) -> fixed
                mobile != null && !isUnknownNumber(mobile!!) -> mobile
                else -> null
            }
        }
    }
}
