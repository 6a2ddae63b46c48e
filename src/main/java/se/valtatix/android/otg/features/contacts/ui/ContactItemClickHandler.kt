/*
 * Forwards a contact item click to the supplied callback, passing the item through unchanged.
 */
package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.ui.geometry.Offset
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

/**
 * Handles click on contact item.
 */
internal fun handleContactItemClick(
    onClick: (PresentableItem) -> Unit,
    item: PresentableItem,
    offset: Offset
) {
    onClick.invoke(item)
}
