/*
 * Function object returning each ExtensionPickerListData's key unchanged.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

private object ListDataKey : (ExtensionPickerListData) -> Any {
    override fun invoke(it: ExtensionPickerListData): Any =
        it.key
}
