package se.valtatix.android.otg.navigation

import se.valtatix.android.otg.ValtatixApplication

suspend fun logColleaguesAndContactsRoute() {
    // Logs nothing, without error, when ValtatixApplication.instance is null.
    ValtatixApplication.instance?.logComposeView(AppDestination.ColleaguesAndContacts.route)
}
