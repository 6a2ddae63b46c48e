/*
 * Reports whether the system bars are shown, through a listener installed on the window's decor
 * view. On Android R and later, the insets listener first runs the view's own inset handling and
 * returns its result, then checks bar visibility; older versions read the system UI visibility
 * flags instead. Each setter replaces the decor view's previous listener, so calling both
 * functions on one window leaves only the last one active.
 */
package se.valtatix.android.otg.shared.ktextensions

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets

fun Window.addSystemUIVisibilityListener(visibilityListener: (Boolean) -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        decorView.setOnApplyWindowInsetsListener { v, insets ->
            val defaultInsets = v.onApplyWindowInsets(insets)
            defaultInsets.run {
                // True only when the status and navigation bars are both visible.
                visibilityListener(
                    defaultInsets.isVisible(
                        WindowInsets.Type.statusBars()
                                or WindowInsets.Type.navigationBars()
                    )
                )
            }
            defaultInsets
        }
    } else {
        decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            visibilityListener(
                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION and visibility) == 0
            )
        }
    }
}

fun Window.addSystemBarVisibilityListener(visibilityListener: (Boolean) -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        decorView.setOnApplyWindowInsetsListener { v, insets ->
            val defaultInsets = v.onApplyWindowInsets(insets)
            defaultInsets.run {
                visibilityListener(defaultInsets.isVisible(WindowInsets.Type.statusBars()))
            }
            defaultInsets
        }
    } else {
        // True only when no visibility flag is set.
        decorView.setOnSystemUiVisibilityChangeListener { visibility -> visibilityListener(visibility == 0) }
    }
}
