/*
 * Builds PBXViewModel with the given logger and a SavedStateHandle made from the creation extras,
 * whatever class is asked for.
 */
package se.valtatix.android.otg.features.service.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import org.slf4j.Logger

class PBXViewModelFactory(private val destination: Logger) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return PBXViewModel(destination, extras.createSavedStateHandle()) as T
    }
}
