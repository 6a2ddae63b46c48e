package se.valtatix.android.otg.navigation

import se.valtatix.android.otg.ValtatixApplication

suspend fun logPickerSortColleaguesRoute() {
    // Logs nothing, without error, when ValtatixApplication.instance is null.
    ValtatixApplication.instance?.logComposeView(AppDestination.PickerSortColleagues.route)
}
