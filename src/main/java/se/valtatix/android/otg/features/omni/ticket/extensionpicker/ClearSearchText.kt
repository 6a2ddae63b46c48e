/*
 * Resets the search by sending an empty string to onSearchTextChange.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

private class ClearSearchText(private val viewModel: ExtensionPickerViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onSearchTextChange("")
    }
}
