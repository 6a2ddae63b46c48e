/*
 * Turns a per-entry content-type function into one keyed by list index by reading items at that
 * index, which must be in range.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

class ExtensionPickerItemContentType(
    private val contentType: (ExtensionPickerListData) -> Any?,
    private val items: List<ExtensionPickerListData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
