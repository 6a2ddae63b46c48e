/*
 * Every create call returns a new OmniMainViewModel holding the factory's logger, whatever
 * modelClass asks for.
 */
package se.valtatix.android.otg.features.omni.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.slf4j.Logger

class OmniMainViewModelFactory(private val logger: Logger) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OmniMainViewModel(logger) as T
    }
}
