/*
 * Backs a settings picker for the ParLookUp save duration options, reading and writing the chosen
 * option in UserSettings under the logged-in key. The selected option, save and loggedInKey all
 * use ValtatixApplication.loggedInKey with !!, so they throw when no key is set.
 */
package se.valtatix.android.otg.features.settings.general.picker.datasources

import kotlinx.coroutines.CoroutineScope
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.features.settings.general.picker.SettingsPickerDataSource
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * A picker data source for the telephone book save duration options.
 */
class SettingsTelephoneBookSaveDurationDataSource(val userSettings: UserSettings) :
    SettingsPickerDataSource<UserSettings.ParLookUp> {
    override fun rows(): List<UserSettings.ParLookUp> {
        // The option list comes from UserSettings, not from the stored user settings instance.
        return UserSettings.getParLookupOptions()
    }

    override fun selected(): UserSettings.ParLookUp {
        return userSettings.getParOption(ValtatixApplication.loggedInKey!!)
    }

    override fun title(row: UserSettings.ParLookUp): String {
        return getLocalized(row.shortStringResourceId)
    }

    override val title: String
        get() = getLocalized(R.string.settings_dialog_par_options_title)

    override val footer: String
        get() = getLocalized(R.string.settings_phonebook_save_duration_title)

    /**
     * viewModelScope is not used: the option is saved synchronously, and onSaved then receives the
     * same row.
     */
    override fun save(
        viewModelScope: CoroutineScope,
        row: UserSettings.ParLookUp,
        onSaved: (UserSettings.ParLookUp) -> Unit
    ) {
        userSettings.setParOption(ValtatixApplication.loggedInKey!!, row)
        onSaved(row)
    }

    override val loggedInKey: ExtensionEntityKey
        get() = ValtatixApplication.loggedInKey!!

    /**
     * Nothing needs to happen after a change for this picker.
     */
    override fun onChanged() {}
}
