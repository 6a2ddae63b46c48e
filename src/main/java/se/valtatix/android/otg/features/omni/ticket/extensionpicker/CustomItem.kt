/*
 * Runs the caller-supplied composable with this lazy item scope as its receiver, adding nothing
 * around it.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
private fun LazyItemScope.CustomItem(customContent: @Composable LazyItemScope.() -> Unit) =
    customContent.invoke(this)
