/*
 * Turns a per-entry key function into one keyed by list index by reading items at that index,
 * which must be in range.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

class ExtensionPickerItemKey(
    private val key: (ExtensionPickerListData) -> Any,
    private val items: List<ExtensionPickerListData>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
