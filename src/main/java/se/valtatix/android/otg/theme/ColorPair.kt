/*
 * Holds a light and a dark Color; both are var, so either can be reassigned after construction.
 */
package se.valtatix.android.otg.theme

import androidx.compose.ui.graphics.Color

data class ColorPair(var light: Color, var dark: Color)
