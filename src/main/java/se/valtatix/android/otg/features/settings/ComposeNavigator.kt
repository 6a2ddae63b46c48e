/*
 * Holds a settable navigation host controller and an optional start route.
 */
package se.valtatix.android.otg.features.settings

import androidx.navigation.NavHostController

interface ComposeNavigator {
    var navHostController: NavHostController?
    val startDestinationRoute: String?
}
