/*
 * Returns a SettingsAccountOverviewViewModel holding the given logger for whatever class is
 * requested; the cast is unchecked.
 */
package se.valtatix.android.otg.features.settings.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.slf4j.Logger

class SettingsAccountOverviewViewModelFactory(private val logger: Logger) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SettingsAccountOverviewViewModel(logger) as T
    }
}
