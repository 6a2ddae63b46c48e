package se.valtatix.android.otg.navigation

import se.valtatix.android.otg.ValtatixApplication

suspend fun logMobileDataRoute() {
    // Logs nothing, without error, when ValtatixApplication.instance is null.
    ValtatixApplication.instance?.logComposeView(AppDestination.MobileData.route)
}
