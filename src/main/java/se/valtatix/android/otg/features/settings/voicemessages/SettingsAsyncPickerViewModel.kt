/*
 * Contract for a settings picker: a subclass fills the rows Flow when getRows is called, reports
 * the selected row, each row's title and editability, and takes the user's choice through select,
 * save and saveButtonClicked.
 */
package se.valtatix.android.otg.features.settings.voicemessages

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import se.valtatix.api.internal.entity.ExtensionEntityKey

abstract class SettingsAsyncPickerViewModel<T>: ViewModel() {
    abstract val rows: Flow<List<T>>
    abstract fun getRows()
    abstract fun select(row: T)
    abstract fun selected(): T?

    fun isSelected(): Boolean {
        return false
    }

    abstract fun title(row: T): String

    abstract val loggedInKey: ExtensionEntityKey
    abstract val title: String

    abstract val footer: String?

    fun allowMultipleSelection(): Boolean = false

    abstract fun isEditable(row: T): Boolean

    abstract fun saveButtonClicked()

    abstract fun save(row: T)

}
