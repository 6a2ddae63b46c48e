/*
 * Creates ColleagueAndContactsViewModelContract with the given user settings for any requested
 * class; the cast is unchecked, so callers must ask for that type.
 */
package se.valtatix.android.otg.features.settings.general

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import se.valtatix.android.otg.db.usersettings.UserSettings

class ColleagueAndContactsViewModelFactory(private val userSettings: UserSettings) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ColleagueAndContactsViewModelContract(userSettings) as T
    }
}
