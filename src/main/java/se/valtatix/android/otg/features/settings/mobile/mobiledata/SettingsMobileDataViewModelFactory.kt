/*
 * Returns a SettingsMobileDataViewModel with the given logger for whatever class is asked for,
 * through an unchecked cast.
 */
package se.valtatix.android.otg.features.settings.mobile.mobiledata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.slf4j.Logger

class SettingsMobileDataViewModelFactory(private val logger: Logger) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SettingsMobileDataViewModel(logger) as T
    }
}
