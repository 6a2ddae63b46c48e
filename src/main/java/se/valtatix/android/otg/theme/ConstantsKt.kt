/*
 * Provides Constants through a composition local that falls back to Constants() with its default
 * dimensions. MaterialTheme.constants reads the nearest provided value.
 */
@file:JvmName("ConstantsKt")

package se.valtatix.android.otg.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf

val LocalConstants = compositionLocalOf { Constants() }

val MaterialTheme.constants: Constants
    @Composable
    get() = LocalConstants.current
