/*
 * Returns an EsimViewModel holding the given logger for any requested class, cast unchecked.
 */
package se.valtatix.android.otg.features.settings.mobile.esim

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.slf4j.Logger

class EsimViewModelFactory(private val logger: Logger) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EsimViewModel(logger) as T
    }
}
