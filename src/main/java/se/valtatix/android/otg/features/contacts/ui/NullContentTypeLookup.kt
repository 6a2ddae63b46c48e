package se.valtatix.android.otg.features.contacts.ui

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

internal class NullContentTypeLookup(val items: List<PresentableItem>) : (Int) -> Any? {
    // All items share the default content type.
    override fun invoke(index: Int): Any? {
        // Still throws for an index outside items, though the value is unused.
        items[index]
        return null
    }
}
