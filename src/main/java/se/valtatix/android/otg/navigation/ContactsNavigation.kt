package se.valtatix.android.otg.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.contacts.ui.ContactsScreen
import se.valtatix.android.otg.features.contacts.ui.ExternalContactsScreen
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel

fun NavGraphBuilder.contactsNavigation(
    navHostController: NavHostController,
    paddingValues: PaddingValues,
    topBarViewModel: TvxTopAppBarViewModel,
    snackbarHostState: SnackbarHostState
) {
    // Nested graph: navigating to ContactsRoot opens Contacts, its start destination.
    navigation(startDestination = AppDestination.Contacts.route, route = AppDestination.ContactsRoot.route) {
        pushComposable(route = AppDestination.Contacts.route) {
            // The top bar view model is shared by all destinations, so each one resets every field
            // itself. Otherwise the title, back button or actions from the previous screen would
            // stay. Reset once as the route is shown (remember runs on its first composition only),
            // before ContactsScreen sets its icon: reset on every composition, the route's
            // recomposition as the way back from "Invite a contact" ends cleared that icon.
            remember {
                topBarViewModel.title.value = ""
                topBarViewModel.showBackButton = false
                topBarViewModel.showAvatarProfileStatus = true
                topBarViewModel.leftActions = null
                topBarViewModel.rightActions = null
            }
            ContactsScreen(navHostController, topBarViewModel, Modifier, snackbarHostState)

            // Keyed on Unit, so the view is logged once each time it enters composition, not on
            // every recomposition.
            LaunchedEffect(key1 = Unit) {
                ValtatixApplication.instance?.logComposeView(AppDestination.Contacts.route)
            }
        }

        pushComposable(route = AppDestination.ExternalContacts.route) {
            // Unlike the root Contacts screen, this one shows a localized title and a back button.
            topBarViewModel.title.value = getLocalized(R.string.colleagues_invite_external_title)
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false
            topBarViewModel.leftActions = null
            topBarViewModel.rightActions = null
            ExternalContactsScreen(navHostController)

            LaunchedEffect(key1 = Unit) {
                ValtatixApplication.instance?.logComposeView(AppDestination.ExternalContacts.route)
            }
        }
    }
}
