/*
 * Hosts a Compose screen inside a fragment. onCreateView builds a ComposeView that, under
 * TVXTheme, creates a nav controller and publishes it through navHostController. It then builds a
 * top-bar view model tied to that controller and lays out a Scaffold whose body runs AppNavigation
 * from the PBXRoot route. The top bar's profile action leaves Compose and pushes a fragment
 * through the fragment-level navigationController. Each call to onCreateView yields a new
 * ComposeView, and navHostController is reassigned whenever that composition block runs.
 */
package se.valtatix.android.otg.features.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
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

class PBXFragment : LoggedInFragment(), ComposeNavigator {
    /**
     * Set only inside setContent, so it stays null until the composition first runs, and any
     * reader before then sees null.
     */
    override var navHostController: NavHostController? = null
    override val startDestinationRoute: String? get() = AppDestination.PBX.route

    companion object {
        /**
         * Declared as a mutable companion var, so a reassignment changes the tag for every later
         * reader of this class.
         */
        var FRAGMENT_TAG : String = "SERVICE_FRAGMENT"
        fun newInstance() : PBXFragment {
            return PBXFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment view tree's lifecycle owner is destroyed,
            // not when the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TVXTheme {
                    val navController = rememberNavController()
                    // Assigned before the factory below reads it with a non-null assertion, so
                    // that assertion holds on the first composition. viewModel returns an existing
                    // instance from the current store owner when there is one, so the factory and
                    // the controller it captures are used only when none exists yet.
                    navHostController = navController
                    // TopAppBar setup with the ViewModel, which is automatically loaded by Compose
                    val topAppBarViewModel = viewModel<TvxTopAppBarViewModel>(
                        factory = TvxTopAppBarViewModelFactory(
                            startDestination = AppDestination.PBXRoot,
                            navHostController = navHostController!!,
                        )
                    )
                    // remember keeps one SnackbarHostState across recompositions. The same
                    // instance goes to the Scaffold's SnackbarHost and to AppNavigation, so
                    // screens in the graph can show messages in this host.
                    val snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
                    // Setting up the Scaffold and TopAppBar
                    Scaffold(
                        topBar = {
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                TvxTopAppBar(
                                    topAppBarViewModel,
                                    onProfileStatusClicked = {
                                        val ext = ValtatixApplication.loggedInExtension
                                        if (ext != null) {
                                            // A tap does nothing unless a logged-in extension
                                            // exists and the fragment is still attached to an
                                            // activity.
                                            val activity = this@PBXFragment.activity
                                            if (activity != null) {

                                                // The push is added to the back stack, so pressing
                                                // back returns to this screen, and the new fragment
                                                // slides in from the end edge.
                                                this@PBXFragment.navigationController.push(
                                                    activity = activity,
                                                    fragment = NavigationUtils.getBundledProfileFragment(ext),
                                                    addToBackStack = true,
                                                    transitionAnimation = FragmentTransitionAnimation.FromEnd
                                                )
                                            }
                                        }
                                    }
                                )
                            }
                        },
                        snackbarHost = { SnackbarHost(snackbarHostState) }
                    ) { innerPadding ->

                        AppNavigation(
                            navController = navController,
                            paddingValues = innerPadding,
                            topAppBarViewModel = topAppBarViewModel,
                            snackbarHostState = snackbarHostState,
                            startDestination = AppDestination.PBXRoot.route
                        )
                    }
                }
            }
        }
    }
}
