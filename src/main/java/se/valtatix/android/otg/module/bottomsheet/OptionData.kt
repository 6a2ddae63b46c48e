package se.valtatix.android.otg.module.bottomsheet

import se.valtatix.android.otg.shared.utils.IntegrationContact
import se.valtatix.api.internal.dto.CallWidgetDTO
import se.valtatix.api.internal.dto.NumberDTO

/**
 * One option of a bottom sheet, laid out as type says. action runs on a tap; a call widget option
 * hands it the URL the tap resolved (null for the others).
 */
class OptionData(
    val title: String?,
    val subtitle: String? = null,
    val type: ViewType = ViewType.SINGLELINE_THEME1,
    val drawableID1: Int? = null,
    val drawableID2: Int? = null,
    val contact: IntegrationContact? = null,
    val callWidgetDTO: CallWidgetDTO? = null,
    val numberDTO: NumberDTO? = null,
    val action: (String?) -> Unit,
)
