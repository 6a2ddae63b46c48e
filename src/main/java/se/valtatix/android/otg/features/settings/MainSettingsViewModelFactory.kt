/*
 * Creates MainSettingsViewModel with the stored logger and dark-mode flag, casting it unchecked to
 * whatever class is requested.
 */
package se.valtatix.android.otg.features.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.slf4j.Logger

class MainSettingsViewModelFactory(
    private val logger: Logger,
    private val isDarkModeEnabled: Boolean
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return MainSettingsViewModel(
            logger = logger,
            isDarkModeEnabled = isDarkModeEnabled
        ) as T
    }
}
