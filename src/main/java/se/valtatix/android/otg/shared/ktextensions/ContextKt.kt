/*
 * Kotlin helpers on Context, Activity, Fragment and numbers. They find the Activity behind a
 * context, read strings in a chosen locale, check layout direction, read dimen angles, convert
 * between dp and pixels, enter immersive mode and show snackbars. The dp conversions use the
 * system display metrics, not a given context's. The Fragment snackbars go through the host
 * Activity's content view.
 */
package se.valtatix.android.otg.shared.ktextensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import se.valtatix.android.otg.shared.view.ValtatixSnackbar

/** Walks the wrapped contexts down to the Activity, or null when there is none. */
fun Context.getActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}

/**
 * This builds a context from a copy of the configuration set to the given locale. The string is
 * read in that language while this context's own configuration stays unchanged.
 */
fun Context.getString(locale: Locale, resId: Int): String {
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    return createConfigurationContext(configuration).getString(resId)
}

fun Context.isUserLanguageRTL() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

@JvmName("isUserLanguageRTLOf")
fun isUserLanguageRTL(context: Context) = context.isUserLanguageRTL()

/** The float value of a dimen resource that holds an angle, e.g. R.dimen.rotation_collapsed. */
fun Int.rotated90(context: Context): Float = TypedValue().apply { context.resources.getValue(this@rotated90, this, true) }.float

@JvmName("rotated90Of")
fun rotated90(resId: Int, context: Context) = resId.rotated90(context)

/**
 * The result is truncated toward zero: 3 dp at density 2.75 gives 8.25, so 8 px.
 */
fun Int.pixelsFromDp(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Float.pixelsFromDp(): Float = this * Resources.getSystem().displayMetrics.density

fun Int.dpFromPixels(): Float = this / Resources.getSystem().displayMetrics.density

/** Hides the status and navigation bars; a swipe shows them for a while. */
fun Activity.hideSystemUI() {
    // Content is laid out behind the system bars, so hiding them does not leave inset gaps.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    WindowInsetsControllerCompat(window, window.decorView).let {
        it.hide(WindowInsetsCompat.Type.systemBars())
        it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

@JvmName("hideSystemUIOf")
fun hideSystemUI(activity: Activity) = activity.hideSystemUI()

/**
 * The snackbar is shown on the Activity's content view for LENGTH_LONG. The action button is added
 * only when both an id and an action are given.
 */
fun Activity.showSnackBar(message: String, actionResId: Int? = null, action: (() -> Unit)? = null) {
    ValtatixSnackbar.makeWhite(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).apply {
        if (actionResId != null && action != null) setAction(actionResId) { action() }
    }.show()
}

fun Activity.showSnackBar(messageResId: Int) = showSnackBar(getString(messageResId))

/**
 * Nothing is shown while the fragment has no activity.
 */
fun Fragment.showSnackBar(message: String) {
    activity?.showSnackBar(message)
}

/**
 * Unlike the String form, this throws when the fragment is detached, because getString needs its
 * context.
 */
fun Fragment.showSnackBar(messageResId: Int) = showSnackBar(getString(messageResId))
