/*
 * Keeps one shared pending navigation target as Compose state; navigateTo sets route segments,
 * clear resets it to null.
 */
package se.valtatix.android.otg.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class TvxDeepNavigator {
    companion object {
        /**
         * Null means no pending target; Compose readers of this value recompose when it changes.
         */
        var target: MutableState<List<String>?> = mutableStateOf<List<String>?>(null)

        fun navigateTo(navTarget: List<String>) {
            target.value = navTarget
        }
        fun navigateTo(navTarget: String) = navigateTo(listOf(navTarget))

        fun clear() {
            target.value = null
        }
    }
}
