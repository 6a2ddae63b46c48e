package se.valtatix.android.otg.shared.view

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.navigation.NavigationController

/**
 * modelClass is ignored and a TvxTopAppBarViewModel with a no-op setResult is always built. Asking
 * for any other class fails with ClassCastException where the result is used.
 */
class TvxTopAppBarViewModelFactory(private val startDestination: AppDestination, val navigationController: NavigationController, val navHostController: NavController, val activity: Activity) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TvxTopAppBarViewModel(startDestination, navigationController, navHostController, activity) as T
    }
}
