/*
 * Mirrors the colleague and contact settings of the logged-in key as Compose state, read from
 * UserSettings at construction and read again by refreshData. Every read and write dereferences
 * ValtatixApplication.loggedInKey with !!, so creating this or calling its methods with no
 * logged-in key throws.
 */
package se.valtatix.android.otg.features.settings.general

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.features.contacts.ColleagueData

class ColleagueAndContactsViewModelContract(val userSettings: UserSettings) : ViewModel() {
    var colleagueSortMethod by mutableStateOf(userSettings.getColleagueSortMethod(ValtatixApplication.loggedInKey!!))
    var groupOnDepartment by mutableStateOf(userSettings.getGroupColleagues(ValtatixApplication.loggedInKey!!))
    var contactLookup by mutableStateOf(userSettings.getParOption(ValtatixApplication.loggedInKey!!))

    fun refreshData() {
        colleagueSortMethod = userSettings.getColleagueSortMethod(ValtatixApplication.loggedInKey!!)
        groupOnDepartment = userSettings.getGroupColleagues(ValtatixApplication.loggedInKey!!)
        contactLookup = userSettings.getParOption(ValtatixApplication.loggedInKey!!)
    }

    fun setGroupColleagues(doGroup: Boolean) {
        userSettings.setGroupColleagues(ValtatixApplication.loggedInKey!!, doGroup)
        // The setting is persisted before the shared flag is raised, so anything reacting to
        // groupsSettingsUpdated reads the new value.
        ColleagueData.groupsSettingsUpdated.value = true
        groupOnDepartment = doGroup
    }
}
