/*
 * Keeps a picker's UI state in Compose state seeded from a data source, and hands each chosen row
 * to that source to be saved.
 */
package se.valtatix.android.otg.features.settings.general.picker

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class SettingsPickerViewModel<T>(val dataSource: SettingsPickerDataSource<T>) : ViewModel() {

    var selected: T? by mutableStateOf(dataSource.selected())
    /**
     * Non-null while a save is pending; the onSaved callback clears it.
     */
    var rowInSave: T? by mutableStateOf(null)
    var multipleSelected: List<T> by mutableStateOf(dataSource.rows().filter { dataSource.isSelected(it) })
    var rows: List<T> = dataSource.rows()

    fun select(row: T) {
        selected = row
        rowInSave = row
        dataSource.save(viewModelScope, row) {
            rowInSave = null
        }
        // Re-read after save so isSelected sees the new value.
        multipleSelected = dataSource.rows().filter { dataSource.isSelected(it) }
    }
}
