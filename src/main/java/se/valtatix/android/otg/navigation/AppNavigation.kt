package se.valtatix.android.otg.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.navArgument
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel

/**
 * The Compose NavHost of the tab fragments: every graph (contacts, chat, services, history,
 * settings) under one host, starting at the tab's root, below the tab's top bar (the Scaffold's padding).
 */
@Composable
fun AppNavigation(
    navController: NavHostController,
    paddingValues: PaddingValues,
    topAppBarViewModel: TvxTopAppBarViewModel,
    snackbarHostState: SnackbarHostState,
    startDestination: String
) {
    val keyArguments = listOf(navArgument(Params.keyParam) { type = NavType.StringType })
    NavHost(navController = navController, startDestination = startDestination, modifier = Modifier.padding(paddingValues)) {
        contactsNavigation(navController, paddingValues, topAppBarViewModel, snackbarHostState)
        chatNavigation(navController, paddingValues, topAppBarViewModel, snackbarHostState)
        pbxNavigation(navController, paddingValues, topAppBarViewModel, keyArguments)
        historyNavigation(navController, paddingValues, topAppBarViewModel, keyArguments)
        settingsNavigation(navController, paddingValues, topAppBarViewModel)
    }
    // A TvxDeepNavigator target (a tab's root route, then the routes to open in it) is taken by that tab's host.
    val target = TvxDeepNavigator.target.value
    LaunchedEffect(target) {
        if (target?.firstOrNull() == startDestination) {
            TvxDeepNavigator.clear()
            target.drop(1).forEach { navController.navigate(it) }
        }
    }
}
