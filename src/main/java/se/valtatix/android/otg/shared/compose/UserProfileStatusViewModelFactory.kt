/*
 * Creates a UserProfileStatusViewModel for the given extension, which may be null.
 */
package se.valtatix.android.otg.shared.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import se.valtatix.api.internal.dto.ExtensionDTO

class UserProfileStatusViewModelFactory(private val extension: ExtensionDTO?) : ViewModelProvider.Factory {
    /**
     * Unchecked: every modelClass gets this view model.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = UserProfileStatusViewModel(extension) as T
}
