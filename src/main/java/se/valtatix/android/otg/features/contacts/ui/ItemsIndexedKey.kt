/*
 * Turns an (index, item) key function into an index-only one by looking up items[index].
 */
package se.valtatix.android.otg.features.contacts.ui

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

class ItemsIndexedKey(
    private val key: (index: Int, item: PresentableItem) -> Any,
    private val items: List<PresentableItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(index, items[index])
}
