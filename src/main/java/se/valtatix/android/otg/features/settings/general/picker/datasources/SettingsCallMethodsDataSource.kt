/*
 * Backs the outgoing-call picker with the user's call methods, stored per logged-in account in
 * UserSettings; the title, footer and row labels come from localized string resources.
 */
package se.valtatix.android.otg.features.settings.general.picker.datasources

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.features.settings.general.picker.SettingsPickerDataSource
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.api.internal.entity.ExtensionEntityKey

class SettingsCallMethodsDataSource(val userSettings: UserSettings, val context: Context) : SettingsPickerDataSource<UserSettings.CallMethod> {
    override fun rows(): List<UserSettings.CallMethod> {
        // Every member that reads ValtatixApplication.loggedInKey force-unwraps it, so calling any
        // of them while no account is logged in throws a NullPointerException.
        return UserSettings.getCallMethods(ValtatixApplication.loggedInKey!!, context)
    }

    override fun save(viewModelScope: CoroutineScope, row: UserSettings.CallMethod, onSaved: (UserSettings.CallMethod) -> Unit) {
        // Stores synchronously and then calls onSaved at once; the scope goes unused.
        userSettings.setCallMethod(ValtatixApplication.loggedInKey!!, row)
        onSaved(row)
    }

    override fun onChanged() {}

    override fun selected(): UserSettings.CallMethod {
        // Throws if no call method is stored for the account.
        return userSettings.getCallMethod(ValtatixApplication.loggedInKey!!)!!
    }

    override val loggedInKey: ExtensionEntityKey
        get() = ValtatixApplication.loggedInKey!!

    override val title: String
        get() = getLocalized(R.string.settings_outgoing_calls_action)
    override val footer: String?
        get() = getLocalized(R.string.settings_outgoing_calls_description)

    /**
     * Each row names its own string resource.
     */
    override fun title(row: UserSettings.CallMethod): String {
        return getLocalized(row.stringResourceId)
    }

}
