/*
 * Returns a callback that forwards any list of extension keys, empty ones included, straight to
 * the picker's updateExtensions without filtering it.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerViewModel
import se.valtatix.api.internal.entity.ExtensionEntityKey

internal fun updateExtensionMembers(
    extensionPickerViewModel: ExtensionPickerViewModel
): (List<ExtensionEntityKey>) -> Unit = {
    extensionPickerViewModel.updateExtensions(it)
}
