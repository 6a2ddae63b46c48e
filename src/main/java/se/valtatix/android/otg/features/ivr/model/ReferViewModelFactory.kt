/*
 * Builds a ReferViewModel from the stored key and logger, casting it to the requested type without
 * checking modelClass.
 */
package se.valtatix.android.otg.features.ivr.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.slf4j.Logger

class ReferViewModelFactory(
    private val referEntityKey: String,
    private val logger: Logger
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ReferViewModel(referEntityKey, logger) as T
    }
}
