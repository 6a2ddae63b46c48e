/*
 * Gives the settings tab a Compose UI: one themed Scaffold with the shared top app bar above
 * AppNavigation, started at the settings root. The NavController made during composition is
 * published through navHostController for ComposeNavigator. The same controller also feeds the top
 * bar view model and the navigation graph. Tapping the profile status in the top bar pushes the
 * logged-in extension's profile fragment on the fragment back stack.
 */
package se.valtatix.android.otg.features.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.navigation.AppNavigation
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.fragments.LoggedInFragment
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.view.TvxTopAppBar
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModelFactory
import se.valtatix.android.otg.theme.TVXTheme

/**
 * The settings tab: hosts the settings screens (SettingsNavigation) in Compose under the top bar,
 * whose avatar opens the signed-in user's profile.
 */
class SettingsFragment : LoggedInFragment(), ComposeNavigator {
    /**
     * Null until the content first composes, then set again on each composition.
     */
    override var navHostController: NavHostController? = null
    override val startDestinationRoute: String? get() = AppDestination.SettingsMain.route

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // does not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TVXTheme {
                    val navController = rememberNavController()
                    navHostController = navController
                    // viewModel() scopes this to the nearest ViewModelStoreOwner, so the factory
                    // runs only when no instance exists yet, and the navController passed at that
                    // time is the one the view model keeps.
                    val topAppBarViewModel = viewModel<TvxTopAppBarViewModel>(
                        factory = TvxTopAppBarViewModelFactory(AppDestination.SettingsRoot, navController)
                    )
                    // remember keeps one host state across recompositions; AppNavigation gets it
                    // so its screens show snackbars in this Scaffold.
                    val snackbarHostState = remember { SnackbarHostState() }
                    Scaffold(
                        topBar = {
                            TvxTopAppBar(topAppBarViewModel, onProfileStatusClicked = {
                                val ext = ValtatixApplication.loggedInExtension
                                val activity = this@SettingsFragment.activity
                                if (ext != null && activity != null) {
                                    // Runs only when both the logged-in extension and the host
                                    // activity exist, so otherwise the tap does nothing; because
                                    // the fragment is added to the back stack, Back returns to
                                    // settings.
                                    navigationController.push(
                                        activity = activity,
                                        fragment = NavigationUtils.getBundledProfileFragment(ext),
                                        addToBackStack = true,
                                        fragmentTransitionAnimation = FragmentTransitionAnimation.FromEnd
                                    )
                                }
                            })
                        },
                        snackbarHost = { SnackbarHost(snackbarHostState) }
                    ) { innerPadding ->
                        AppNavigation(
                            navController = navController,
                            paddingValues = innerPadding,
                            topAppBarViewModel = topAppBarViewModel,
                            snackbarHostState = snackbarHostState,
                            startDestination = AppDestination.SettingsRoot.route
                        )
                    }
                }
            }
        }
    }
}
