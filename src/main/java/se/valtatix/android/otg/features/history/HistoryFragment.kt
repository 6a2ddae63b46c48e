/*
 * Shows the history screen as Compose content inside a fragment. onCreateView builds a ComposeView
 * whose content creates a nav controller, a top-bar view model bound to it and a snackbar state. A
 * Scaffold then places these around AppNavigation, which starts at the history root route. The
 * same controller is exposed through navHostController once the content has been composed. The top
 * bar's action pushes a profile fragment for the logged-in extension.
 */
package se.valtatix.android.otg.features.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.ComposeNavigator
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.navigation.AppNavigation
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.fragments.LoggedInFragment
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.view.TvxTopAppBar
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModelFactory
import se.valtatix.android.otg.theme.TVXTheme

class HistoryFragment : LoggedInFragment(), ComposeNavigator {

    companion object {
        var FRAGMENT_TAG = "HISTORY_FRAGMENT"

        /**
         * Builds a new fragment with no arguments each time it is called.
         */
        fun newInstance(): Fragment = HistoryFragment()
    }

    /**
     * Stays null until setContent first composes, and is then set to the remembered controller.
     */
    override var navHostController: NavHostController? = null

    /**
     * AppNavigation below starts at HistoryRoot, while this property reports the History route.
     */
    override val startDestinationRoute: String
        get() = AppDestination.History.route

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so each new
            // fragment view composes fresh content.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TVXTheme {
                    // Kept across recompositions but not across disposal, so a recreated view gets
                    // a new controller.
                    val navController = rememberNavController()
                    // The factory is used only when the owner's store has no instance yet, so an
                    // existing view model keeps the controller it was built with.
                    val viewModel = viewModel<TvxTopAppBarViewModel>(
                        factory = TvxTopAppBarViewModelFactory(
                            startDestination = AppDestination.History,
                            navHostController = navController
                        )
                    )
                    // Remembered so the SnackbarHost and AppNavigation share one state across
                    // recompositions.
                    val snackbarHostState = remember { SnackbarHostState() }
                    // This runs on every recomposition of this block, so the property keeps
                    // pointing at the current controller.
                    navHostController = navController

                    Scaffold(
                        topBar = {
                            Column {
                                // Opens the logged-in user's profile
                                TvxTopAppBar(viewModel, {
                                    // Nothing happens if there is no logged-in extension or the
                                    // fragment has no activity.
                                    ValtatixApplication.loggedInExtension?.let { extension ->
                                        activity?.let {
                                            navigationController.push(
                                                it,
                                                NavigationUtils.getBundledProfileFragment(extension),
                                                true,
                                                FragmentTransitionAnimation.FromEnd
                                            )
                                        }
                                    }
                                })
                            }
                        },
                        snackbarHost = { SnackbarHost(snackbarHostState) },
                        content = { padding ->
                            AppNavigation(
                                navController = navController,
                                paddingValues = padding,
                                topAppBarViewModel = viewModel,
                                snackbarHostState = snackbarHostState,
                                startDestination = AppDestination.HistoryRoot.route
                            )
                        }
                    )
                }
            }
        }
    }

}
