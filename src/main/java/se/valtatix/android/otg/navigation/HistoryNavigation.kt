/*
 * Adds the history graph: a start route that shows the call history list and a details route whose
 * path carries an entity key. Each destination writes every top-bar field on the shared view model
 * as it composes, then shows its screen.
 */
package se.valtatix.android.otg.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.history.HistoryScreen
import se.valtatix.android.otg.features.history.historydetail.HistoryDetailsScreen
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.api.internal.entity.CallRecordEntityKey

fun NavGraphBuilder.historyNavigation(
    navHostController: NavHostController,
    paddingValues: PaddingValues,
    topBarViewModel: TvxTopAppBarViewModel,
    historyDetailsArguments: List<NamedNavArgument>
) {
    // Navigating to HistoryRoot.route opens History.route first, because it is the graph's start
    // destination.
    navigation(startDestination = AppDestination.History.route, route = AppDestination.HistoryRoot.route) {
        pushComposable(route = AppDestination.History.route) {
            topBarViewModel.title.value = ""
            topBarViewModel.showBackButton = false
            topBarViewModel.showAvatarProfileStatus = true
            topBarViewModel.leftActions = null
            topBarViewModel.rightActions = null
            HistoryScreen(topBarViewModel, navHostController)

            // Keyed on Unit, the view is logged once each time the destination enters composition
            // and not again on recomposition.
            LaunchedEffect(key1 = Unit) {
                ValtatixApplication.instance?.logComposeView(AppDestination.History.route)
            }
        }

        // The {entityKey} path segment is read back as a string argument and then parsed. When the
        // argument is absent, entityKey is null and HistoryDetailsScreen receives null.
        pushComposable(route = "${AppDestination.HistoryDetails.route}/{entityKey}", arguments = historyDetailsArguments) { entry ->
            val entityKey = getStringKeyFromExtras(entry.arguments)?.let { id -> CallRecordEntityKey.fromString(id) }
            topBarViewModel.title.value = AppDestination.HistoryDetails.title
            topBarViewModel.customTitle = null
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false
            topBarViewModel.leftActions = null
            topBarViewModel.rightActions = null
            HistoryDetailsScreen(navHostController, entityKey)

            LaunchedEffect(key1 = Unit) {
                ValtatixApplication.instance?.logComposeView(AppDestination.HistoryDetails.route)
            }
        }
    }
}
