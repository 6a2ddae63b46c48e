/*
 * Compose call action for a suggestion: it hands CallButton the item's extension, or a colleague
 * item's contact, and places the chosen number through CallHelper.
 */
package se.valtatix.android.otg.features.contacts.ui

import android.content.Context
import androidx.compose.runtime.Composable
import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.utils.CallHelper
import se.valtatix.api.internal.dto.NumberDTO

/**
 * The call action of an expanded suggestion: calls the colleague's extension or the contact.
 */
@Composable
fun CallActionIcon(item: PresentableItem, context: Context) {
    // An item that is neither an Extension nor a ColleagueItem gives a null callee. The safe casts
    // also turn a context or number of another type into null.
    CallButton(callableDTO = if (item is Extension) item.extensionDTO else (item as? ColleagueItem)?.contact) { number ->
        CallHelper.call(context as? ValtatixActivity, number as? NumberDTO)
    }
}
