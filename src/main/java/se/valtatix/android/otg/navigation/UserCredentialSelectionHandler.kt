/*
 * Builds a selection callback that stores the chosen credential data in a shared reference, then
 * navigates to the user credential route.
 */
package se.valtatix.android.otg.navigation

import androidx.navigation.NavHostController
import kotlin.jvm.internal.Ref
import se.valtatix.android.otg.features.settings.account.usernames.SettingsUserCredentialDestinationData

/**
 * The reference's element is assigned before navigate is called, so the selection is already
 * stored when navigation starts.
 */
private fun userCredentialSelectionHandler(
    navigateToUserCredential: Ref.ObjectRef<SettingsUserCredentialDestinationData>,
    navHostController: NavHostController
): (SettingsUserCredentialDestinationData) -> Unit =
    {
        navigateToUserCredential.element = it
        navHostController.navigate(AppDestination.UserCredential.route)
    }
