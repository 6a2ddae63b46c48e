/*
 * Builds a nested navigation graph, entered through the PBXRoot route, that opens on PBX and also
 * holds the refer, queue, ticket and shared voicemail destinations. Every destination first writes
 * fields on one shared top bar view model and then composes its screen, so the top bar shows what
 * the most recently composed destination set. Routes ending in /{entityKey} read that key with
 * getStringKeyFromExtras. A route whose key is null composes no screen. Each destination logs its
 * route once per entry through the application instance, and the call is skipped when that
 * instance is null.
 */
package se.valtatix.android.otg.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.ivr.ReferScreen
import se.valtatix.android.otg.features.omni.OmniMainScreen
import se.valtatix.android.otg.features.omni.ticket.OmniTicketScreen
import se.valtatix.android.otg.features.omni.ticketdetails.OmniTicketDetailsScreen
import se.valtatix.android.otg.features.queue.main.QueueMainScreen
import se.valtatix.android.otg.features.queue.overview.info.QueueSettingsScreen
import se.valtatix.android.otg.features.service.PBXScreen
import se.valtatix.android.otg.features.sharedvoicemessage.SharedVMScreen
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel

/**
 * The caller passes one topBarViewModel that every destination here mutates, and stringArguments
 * is attached to each route that carries a key segment.
 */
fun NavGraphBuilder.pbxNavigation(
    navHostController: NavHostController,
    paddingValues: PaddingValues,
    topBarViewModel: TvxTopAppBarViewModel,
    stringArguments: List<NamedNavArgument>
) {
    // Navigating to PBXRoot lands on PBX, because PBX is the start destination of this nested
    // graph.
    navigation(route = AppDestination.PBXRoot.route, startDestination = AppDestination.PBX.route) {

        pushComposable(AppDestination.PBX.route) {
            // PBX writes an empty title and clears both action slots, because the shared model may
            // still hold values left by a destination composed earlier.
            topBarViewModel.title.value = ""
            topBarViewModel.showBackButton = false
            topBarViewModel.showAvatarProfileStatus = true
            topBarViewModel.leftActions = null
            topBarViewModel.rightActions = null
            PBXScreen(navHostController, topBarViewModel)

            // LaunchedEffect keyed on Unit runs once while this destination stays in composition,
            // so recompositions do not log the view again.
            LaunchedEffect(Unit) {
                ValtatixApplication.instance?.logComposeView(AppDestination.PBX.route)
            }
        }

        pushComposable(route = "${AppDestination.Refer.route}/{entityKey}", arguments = stringArguments) { backStackEntry ->
            val entityKey = getStringKeyFromExtras(backStackEntry.arguments)
            // With a null key, neither the top bar fields nor the screen are touched, so the
            // previous destination's top bar values stay in place.
            entityKey?.let {
                topBarViewModel.also { it1 ->
                    it1.showBackButton = true
                    it1.showAvatarProfileStatus = false
                    it1.leftActions = null
                    it1.rightActions = null
                    ReferScreen(entityKey, it1)
                }
            }

            LaunchedEffect(Unit) {
                ValtatixApplication.instance?.logComposeView(AppDestination.Refer.route)
            }
        }

        pushComposable(
            route = "${AppDestination.QueueMain.route}/{entityKey}",
            arguments = stringArguments
        ) { backStackEntry ->
            val entityKey = getStringKeyFromExtras(backStackEntry.arguments)
            entityKey?.let {
                topBarViewModel.also { it1 ->
                    it1.customTitle = null
                    it1.showBackButton = true
                    it1.showAvatarProfileStatus = false
                    it1.leftActions = null
                    it1.rightActions = null
                    QueueMainScreen(navHostController, entityKey, it1)
                }
            }

            LaunchedEffect(Unit) {
                ValtatixApplication.instance?.logComposeView(AppDestination.QueueMain.route)
            }
        }

        pushComposable(
            route = "${AppDestination.QueueSettings.route}/{entityKey}",
            arguments = stringArguments
        ) { backStackEntry ->
            val entityKey = getStringKeyFromExtras(backStackEntry.arguments)
            entityKey?.let {
                topBarViewModel.also { it1 ->
                    it1.title.value = AppDestination.QueueSettings.title
                    it1.customTitle = null
                    it1.showBackButton = true
                    it1.showAvatarProfileStatus = false
                    it1.leftActions = null
                    it1.rightActions = null
                    QueueSettingsScreen(navHostController, entityKey, it1)
                }
            }

            LaunchedEffect(Unit) {
                ValtatixApplication.instance?.logComposeView(AppDestination.QueueSettings.route)
            }
        }

        pushComposable(route = AppDestination.TicketsList.route) {
            // The ticket list leaves leftActions unchanged, unlike the keyed routes above, which
            // clear them.
            topBarViewModel.also {
                it.title.value = AppDestination.TicketsList.title
                it.showBackButton = true
                it.showAvatarProfileStatus = false
                it.customTitle = null
                it.rightActions = null
            }
            // A tapped ticket is opened by building "Ticket/<ticket.key.key>", which fills the
            // {entityKey} segment of the Ticket route below.
            OmniMainScreen(
                navHostController,
                topBarViewModel
            ) { ticket ->
                navHostController.navigate("${AppDestination.Ticket.route}/${ticket.key.key}")
            }

            LaunchedEffect(Unit) {
                ValtatixApplication.instance?.logComposeView(AppDestination.TicketsList.route)
            }
        }

        pushComposable(
            route = "${AppDestination.Ticket.route}/{entityKey}",
            arguments = stringArguments
        ) { backStackEntry ->
            val result = backStackEntry.savedStateHandle.remove<String>("TVX_RESULT")
            val key = result ?: getStringKeyFromExtras(backStackEntry.arguments)

            key?.let {
                // Only the back button and title are written here. Avatar status, customTitle and
                // both action slots keep their earlier values.
                topBarViewModel.also { it1 ->
                    it1.showBackButton = true
                    it1.title.value = ""
                }

                OmniTicketScreen(navHostController, topBarViewModel, key)
            }

            LaunchedEffect(Unit) {
                ValtatixApplication.instance?.logComposeView(AppDestination.Ticket.route)
            }
        }

        pushComposable(
            route = "${AppDestination.TicketDetails.route}/{entityKey}",
            arguments = stringArguments
        ) { backStackEntry ->
            topBarViewModel.showBackButton = true
            topBarViewModel.rightActions = null
            topBarViewModel.customTitle = null
            topBarViewModel.title.value = ""
            getStringKeyFromExtras(backStackEntry.arguments)?.let { key ->
                log(key).debug("### navigating to details with key $key")
                OmniTicketDetailsScreen(navHostController, topBarViewModel, key)
            }

            LaunchedEffect(Unit) {
                ValtatixApplication.instance?.logComposeView(AppDestination.TicketDetails.route)
            }
        }

        pushComposable(
            route = "${AppDestination.SharedVoicemail.route}/{entityKey}",
            arguments = stringArguments
        ) { backStackEntry ->
            val entityKey = getStringKeyFromExtras(backStackEntry.arguments)
            entityKey?.let {
                // Unlike the other keyed routes, rightActions is not cleared on every composition
                // here but only through the remember call below.
                topBarViewModel.also { it1 ->
                    it1.customTitle = null
                    it1.showBackButton = true
                    it1.showAvatarProfileStatus = false
                    it1.leftActions = null
                    // Cleared once, as the route is shown (remember runs on its first composition
                    // only), as ContactsNavigation does: cleared on every composition, the route's
                    // recomposition as the transition ends dropped the action of the skipped
                    // SharedVMScreen (the queue page's comes back as its refresh redraws it).
                    remember { it1.rightActions = null }
                    SharedVMScreen(entityKey, it1)
                }
            }

            LaunchedEffect(Unit) {
                ValtatixApplication.instance?.logComposeView(AppDestination.SharedVoicemail.route)
            }
        }
    }
}
