/*
 * Records where a contact item was pressed, in density-independent units. It opens the item's
 * dropdown only for items that carry an extension.
 */
package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.DpOffset
import se.valtatix.android.otg.features.contacts.ContactFavorite
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

/**
 * Handles press on contact item: updates press offset and shows dropdown if eligible.
 */
internal fun handleContactItemPress(
    scope: PointerInputScope,
    item: PresentableItem,
    pressOffset: MutableState<DpOffset>,
    isDropDownVisible: MutableState<Boolean>,
    offset: Offset
) {
    // toDp uses the pointer scope's density. For example, a press at (96px, 48px) at density 2.0
    // becomes DpOffset(48.dp, 24.dp).
    pressOffset.value = with(scope) { DpOffset(offset.x.toDp(), offset.y.toDp()) }
    // Other items leave isDropDownVisible as it was, because this code never sets it to false.
    if (item is Extension || (item is ContactFavorite && item.favorite.extension != null)) {
        isDropDownVisible.value = true
    }
}
