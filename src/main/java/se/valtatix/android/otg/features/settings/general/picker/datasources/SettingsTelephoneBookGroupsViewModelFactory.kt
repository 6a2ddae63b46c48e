/*
 * Hands the given data source to a new SettingsTelephoneBookGroupsViewModel whatever class is
 * requested, through an unchecked cast.
 */
package se.valtatix.android.otg.features.settings.general.picker.datasources

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SettingsTelephoneBookGroupsViewModelFactory(private val dataSource: SettingsTelephoneBookGroupsDataSource) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SettingsTelephoneBookGroupsViewModel(dataSource) as T
    }
}
