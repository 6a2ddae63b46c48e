package se.valtatix.android.otg.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsListType
import se.valtatix.android.otg.features.chat.sessions.ui.ChatSessionsScreen
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel

fun NavGraphBuilder.chatNavigation(
    navHostController: NavHostController,
    paddingValues: PaddingValues,
    topBarViewModel: TvxTopAppBarViewModel,
    snackbarHostState: SnackbarHostState
) {
    // Navigating to ChatRoot opens ChatSessions, because it is the nested graph's start
    // destination.
    navigation(
        startDestination = AppDestination.ChatSessions.route,
        route = AppDestination.ChatRoot.route
    ) {
        pushComposable(AppDestination.ChatSessions.route) {
            // The top bar model is shared across screens, so every field is reset here rather than
            // keeping another screen's state. Reset once as the route is shown (remember runs on its
            // first composition only), before ChatSessionsScreen sets the bar: reset on every
            // composition, the route's recomposition as a transition ends cleared what the skipped
            // screen had set.
            remember {
                topBarViewModel.title.value = ""
                topBarViewModel.showBackButton = false
                topBarViewModel.showAvatarProfileStatus = true
                topBarViewModel.leftActions = null
                topBarViewModel.rightActions = null
            }

            ChatSessionsScreen(navHostController, topBarViewModel, ChatSessionsListType.NORMAL)

            // Keyed on Unit, so the view is logged once each time this entry enters composition,
            // not on every recomposition. Logging is skipped when there is no application
            // instance.
            LaunchedEffect(Unit) {
                ValtatixApplication.instance?.logComposeView(AppDestination.ChatSessions.route)
            }
        }

        pushComposable(AppDestination.ArchivedChats.route) {
            remember {
                topBarViewModel.title.value = ""
                topBarViewModel.showBackButton = false
                topBarViewModel.showAvatarProfileStatus = true
                topBarViewModel.leftActions = null
                topBarViewModel.rightActions = null
            }

            // Same screen as the normal list, told by the list type to show archived sessions.
            ChatSessionsScreen(navHostController, topBarViewModel, ChatSessionsListType.ARCHIVED)

            LaunchedEffect(Unit) {
                ValtatixApplication.instance?.logComposeView(AppDestination.ArchivedChats.route)
            }
        }
    }
}
