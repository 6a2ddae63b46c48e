/*
 * Permission-granted callback that navigates to the external contacts route.
 */
package se.valtatix.android.otg.features.contacts.ui

import androidx.navigation.NavHostController
import se.valtatix.android.otg.navigation.AppDestination

internal class NavigateToExternalContacts(
    private val navHostController: NavHostController,
) : (Array<String>) -> Unit {
    /**
     * The permission array passed in is ignored.
     */
    override fun invoke(it: Array<String>) {
        navHostController.navigate(AppDestination.ExternalContacts.route)
    }
}
