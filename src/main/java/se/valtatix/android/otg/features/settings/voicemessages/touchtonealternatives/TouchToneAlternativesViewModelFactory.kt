/*
 * Builds TouchToneAlternativesViewModel from the given navigation controller and logger.
 */
package se.valtatix.android.otg.features.settings.voicemessages.touchtonealternatives

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import org.slf4j.Logger

class TouchToneAlternativesViewModelFactory(
    val navHostController: NavHostController,
    private val logger: Logger,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored. This always returns a TouchToneAlternativesViewModel, cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        TouchToneAlternativesViewModel(
            navHostController,
            logger
        ) as T
}
