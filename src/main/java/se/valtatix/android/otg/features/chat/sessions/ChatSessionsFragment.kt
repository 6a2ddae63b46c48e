/*
 * Hosts the chats tab in a ComposeView: a themed scaffold with the top app bar, a snackbar host
 * and the app navigation graph started at the chat root. The NavHostController created in
 * composition is exposed through ComposeNavigator, so code outside Compose can navigate with it.
 * When the fragment's arguments carry an extension key, onResume opens the private chat for that
 * extension's chat user once and then removes the key.
 */
package se.valtatix.android.otg.features.chat.sessions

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
import se.valtatix.android.otg.features.chat.create.openPrivateChat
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
import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * The chats tab: hosts the chat part of the app navigation (the session list and the archived list).
 */
class ChatSessionsFragment : LoggedInFragment(), ComposeNavigator {

    companion object {
        /**
         * Argument holding the ExtensionEntityKey whose private chat opens on resume.
         */
        const val ARG_CHAT_EXTENSION_KEY = "ARG_CHAT_EXTENSION_KEY"

        fun newInstance() = ChatSessionsFragment()
    }

    /** Opened for a colleague (the chats tab given an extension key): their chat opens on top. */
    override fun onResume() {
        super.onResume()
        @Suppress("DEPRECATION")
        val key = arguments?.getSerializable(ARG_CHAT_EXTENSION_KEY) as? ExtensionEntityKey ?: return
        // Removed so that later resumes do not open the chat again.
        arguments?.remove(ARG_CHAT_EXTENSION_KEY)
        // Looked up only in the client cache; an uncached extension, or one without a chat user
        // key, opens nothing.
        ValtatixApplication.apiClient.cache.getExtension(key)?.chatUserKey?.let { openPrivateChat(it) }
    }

    /**
     * Null until the content first composes, and set again whenever that block recomposes.
     */
    override var navHostController: NavHostController? = null
    /**
     * Route reported to ComposeNavigator; the graph itself is started at ChatRoot below.
     */
    override val startDestinationRoute: String
        get() = AppDestination.ChatSessions.route


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // Keeps the composition until the view tree's lifecycle owner is destroyed, so it follows
        // the fragment's view rather than window attachment.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            TVXTheme {
                val navController = rememberNavController()
                val snackbarHostState = remember { SnackbarHostState() }
                navHostController = navController

                val destination = AppDestination.ChatSessions
                // The same view model goes to the top bar and to AppNavigation.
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
                                        // The profile opens through the fragment navigation
                                        // controller, not the Compose graph; nothing happens
                                        // without a logged-in extension or an attached activity.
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
                        startDestination = AppDestination.ChatRoot.route,
                    )
                }
            }
        }
        return composeView
    }
}
