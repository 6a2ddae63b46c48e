/*
 * Describes what a settings picker needs: the rows to offer, the current choice, how to label and
 * store a row, and the screen's title, footer and account key. By default a picker allows single
 * selection only and marks no row selected.
 */
package se.valtatix.android.otg.features.settings.general.picker

import kotlinx.coroutines.CoroutineScope
import se.valtatix.api.internal.entity.ExtensionEntityKey

interface SettingsPickerDataSource<T> {

    fun allowMultipleSelection(): Boolean {
        return false
    }

    fun multipleSelectionType(): MultipleSelectionType {
        return MultipleSelectionType.NONE
    }

    fun rows(): List<T>

    fun selected(): T

    fun save(viewModelScope: CoroutineScope, row: T, onSaved: (T) -> Unit = {})

    fun onChanged()

    fun title(row: T): String

    fun isSelected(row: T): Boolean {
        return false
    }

    val loggedInKey: ExtensionEntityKey
    val title: String
    val footer: String?

    enum class MultipleSelectionType { NONE, SWITCH, CHECKBOX }
}
