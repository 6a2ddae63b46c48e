/*
 * Builds the ExtensionPickerViewModel from the logger and picker data given to the factory, plus a
 * SavedStateHandle drawn from the CreationExtras. For that reason it overrides the create overload
 * that receives the extras.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import org.slf4j.Logger

class ExtensionPickerViewModelFactory(
    private val logger: Logger,
    private val extensionPickerData: ExtensionPickerData
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return ExtensionPickerViewModel(logger, extensionPickerData, extras.createSavedStateHandle()) as T
    }
}
