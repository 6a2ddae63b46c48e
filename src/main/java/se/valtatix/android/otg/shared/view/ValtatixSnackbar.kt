/*
 * Builds a Material snackbar, long by default, and recolours it to a white background with dark
 * grey text from the app colours.
 */
package se.valtatix.android.otg.shared.view

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import se.valtatix.android.otg.R

/**
 * The app's snackbar: a white bar with dark text.
 */
object ValtatixSnackbar {

    @JvmStatic
    @JvmOverloads
    fun makeWhite(view: View, text: CharSequence, duration: Int = Snackbar.LENGTH_LONG): Snackbar =
        Snackbar.make(view, text, duration).apply {
            // this.view is the snackbar's own layout; the view passed in only supplies the context
            // and the place to show it.
            this.view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.app_white))
            setTextColor(ContextCompat.getColor(view.context, R.color.app_dark_grey))
        }
}
