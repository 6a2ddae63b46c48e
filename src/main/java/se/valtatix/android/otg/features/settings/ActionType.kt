package se.valtatix.android.otg.features.settings

import androidx.compose.ui.graphics.Color
import kotlin.Pair

/**
 * [ActionType] of an action button: a plain icon button or an on/off icon toggle.
 */
sealed class ActionType {
    /**
     * Each pair holds an icon and its color, one for the on state and one for the off state.
     */
    class IconToggle(val onIcon: Pair<Int, Color>, val offIcon: Pair<Int, Color>) : ActionType()
    class IconButton(val icon: Pair<Int, Int>) : ActionType()
}
