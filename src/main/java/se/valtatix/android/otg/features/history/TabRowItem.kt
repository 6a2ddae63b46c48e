/*
 * Pairs a tab title with the composable that draws that tab's screen.
 */
package se.valtatix.android.otg.features.history

import androidx.compose.runtime.Composable

data class TabRowItem(
    val title: String,
    val screen: @Composable () -> Unit
)
