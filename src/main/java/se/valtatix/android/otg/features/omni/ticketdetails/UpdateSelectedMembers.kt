/*
 * Returns a callback that forwards each list of extension keys it receives to the picker's
 * updateExtensions, just as updateExtensionMembers does.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerViewModel
import se.valtatix.api.internal.entity.ExtensionEntityKey

internal fun updateSelectedMembers(
    extensionPickerViewModel: ExtensionPickerViewModel
): (List<ExtensionEntityKey>) -> Unit = {
    extensionPickerViewModel.updateExtensions(it)
}
