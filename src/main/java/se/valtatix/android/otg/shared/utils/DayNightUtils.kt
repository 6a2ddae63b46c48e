/*
 * Sets the app-wide AppCompat night mode, following the system from Android 10 and the logged-in
 * user's dark-mode setting before that, and reports whether a context's configuration is currently
 * dark.
 */
package se.valtatix.android.otg.shared.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build

import androidx.appcompat.app.AppCompatDelegate

import se.valtatix.android.otg.ValtatixApplication

fun setDayNightTheme() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    } else {
        if (ValtatixApplication.userSettings.getDarkMode(ValtatixApplication.loggedInKey)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }
}

fun isDarkModeEnabled(context: Context): Boolean {
    // A null resources or configuration yields null, which reads as not dark.
    val currentNightMode = context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
    return currentNightMode == Configuration.UI_MODE_NIGHT_YES
}
