/*
 * Builds GeneralSettingsViewModel from the logger, user settings and starting quick-menu flag that
 * it stores, for use by ViewModelProvider.
 */
package se.valtatix.android.otg.features.settings.general

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.slf4j.Logger

import se.valtatix.android.otg.db.usersettings.UserSettings

class GeneralSettingsViewModelFactory(
    private val logger: Logger,
    private val userSettings: UserSettings,
    private val quickMenuDuringCall: Boolean
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Whatever class is requested, this view model is returned under an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GeneralSettingsViewModel(
            logger,
            userSettings,
            quickMenuDuringCall,
        ) as T
    }
}
