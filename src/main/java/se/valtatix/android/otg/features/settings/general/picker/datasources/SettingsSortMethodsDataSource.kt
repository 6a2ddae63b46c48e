/*
 * Backs the colleague sort picker with the sort methods from UserSettings, storing the choice per
 * logged-in account and raising a flag on ColleagueData so its groups get refreshed.
 */
package se.valtatix.android.otg.features.settings.general.picker.datasources

import kotlinx.coroutines.CoroutineScope
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.features.contacts.ColleagueData
import se.valtatix.android.otg.features.settings.general.picker.SettingsPickerDataSource
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.api.internal.entity.ExtensionEntityKey

class SettingsSortMethodsDataSource(val userSettings: UserSettings) : SettingsPickerDataSource<UserSettings.ColleagueSortMethod> {
    override fun rows(): List<UserSettings.ColleagueSortMethod> {
        // The options don't depend on the account or a context.
        return UserSettings.getColleagueSortMethods()
    }

    override fun save(viewModelScope: CoroutineScope, row: UserSettings.ColleagueSortMethod, onSaved: (UserSettings.ColleagueSortMethod) -> Unit) {
        // Throws if nobody is logged in.
        userSettings.setColleagueSortMethod(ValtatixApplication.loggedInKey!!, row)
        // Set after the store, so anything reacting to the flag finds the new sort method already
        // saved.
        ColleagueData.groupsSettingsUpdated.value = true;
        onSaved(row)
    }

    override fun onChanged() {}

    override fun selected(): UserSettings.ColleagueSortMethod {
        // Unlike the call-method source there is no !! here, since the stored value comes back
        // non-null.
        return userSettings.getColleagueSortMethod(ValtatixApplication.loggedInKey!!)
    }

    override val loggedInKey: ExtensionEntityKey
        get() = ValtatixApplication.loggedInKey!!

    override val title: String
        get() = getLocalized(R.string.sort_colleagues_title)
    /**
     * This picker shows no footer text.
     */
    override val footer: String?
        get() = null

    override fun title(row: UserSettings.ColleagueSortMethod): String {
        return getLocalized(row.stringResourceId)
    }

}
