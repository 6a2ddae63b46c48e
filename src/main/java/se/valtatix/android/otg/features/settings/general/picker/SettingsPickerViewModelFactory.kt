/*
 * Builds a SettingsPickerViewModel around the given data source, whatever ViewModel class is
 * requested.
 */
package se.valtatix.android.otg.features.settings.general.picker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SettingsPickerViewModelFactory<S>(private val dataSource: SettingsPickerDataSource<S>) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked and the requested class is ignored.
        @Suppress("UNCHECKED_CAST")
        return SettingsPickerViewModel(dataSource) as T
    }
}
