/*
 * Builds the top app bar view model for a view model provider from the start destination and nav
 * controller, leaving its setResult as the default no-op, and casts it to whatever class is
 * requested.
 */
package se.valtatix.android.otg.shared.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import se.valtatix.android.otg.navigation.AppDestination

class TvxTopAppBarViewModelFactory(private val startDestination: AppDestination, val navHostController: NavController) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TvxTopAppBarViewModel(startDestination, navHostController) as T
    }
}
