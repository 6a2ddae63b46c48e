/*
 * Hosts the contacts feature as Compose content inside a logged-in fragment, with a top app bar, a
 * snackbar host and the app's navigation graph in one Scaffold. onCreateView returns a ComposeView
 * that creates a navigation controller and snackbar state when it composes. It stores the
 * controller in navHostController to meet the ComposeNavigator contract. One top-bar view model is
 * shared by the bar and AppNavigation. Tapping the profile status leaves Compose and pushes a
 * profile fragment through the fragment navigation controller.
 */
package se.valtatix.android.otg.features.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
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

class ContactsFragment : LoggedInFragment(), ComposeNavigator {

    /**
     * Assigned only from inside the composition, so it is null until the content first composes.
     */
    override var navHostController: NavHostController? = null
    /**
     * Reports the Contacts route, while the graph built below starts at ContactsRoot.
     */
    override val startDestinationRoute: String
        get() = AppDestination.Contacts.route


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())

        composeView.setContent {
            TVXTheme {
                // rememberNavController keeps the same controller across recompositions, so the
                // repeated assignment below stores the same object each time.
                val navController = rememberNavController()
                val snackbarHostState = remember { SnackbarHostState() }
                navHostController = navController

                val destination = AppDestination.Contacts // This class only renders contacts related stuff.
                // The view model is kept in the fragment's ViewModelStore by type. The factory
                // therefore runs only when it is first created, and later compositions reuse the
                // instance built with the first destination and controller.
                val viewModel = viewModel<TvxTopAppBarViewModel>(
                    factory = TvxTopAppBarViewModelFactory(
                        destination,
                        navController,
                    )
                )

                Scaffold(
                    topBar = {
                        TvxTopAppBar(
                            viewModel = viewModel,
                            onProfileStatusClicked = {
                                ValtatixApplication.loggedInExtension?.let { extension ->
                                    activity?.let {
                                        // Nothing happens on tap unless both the logged-in
                                        // extension and the host activity are present.
                                        navigationController.push(
                                            it,
                                            NavigationUtils.getBundledProfileFragment(extension),
                                            true,
                                            FragmentTransitionAnimation.FromEnd,
                                        )
                                    }
                                }
                            }
                        )
                    },
                    snackbarHost = {
                        SnackbarHost(hostState = snackbarHostState)
                    },
                ) { innerPadding ->
                    AppNavigation(
                        navController = navController,
                        paddingValues = innerPadding,
                        topAppBarViewModel = viewModel,
                        snackbarHostState = snackbarHostState,
                        startDestination = AppDestination.ContactsRoot.route,
                    )
                }
            }
        }
        // Content is set before returning, but composition happens once the view is attached.
        return composeView
    }
}
