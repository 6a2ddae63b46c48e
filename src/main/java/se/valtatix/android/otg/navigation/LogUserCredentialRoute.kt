/*
 * Passes the user credential route to the application's view logger, skipping when no instance
 * exists.
 */
package se.valtatix.android.otg.navigation

import se.valtatix.android.otg.ValtatixApplication

private fun logUserCredentialRoute() {
    ValtatixApplication.instance?.logComposeView(AppDestination.UserCredential.route)
}
