package se.valtatix.android.otg.theme

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources

/**
 * A [ContextWrapper] whose resources and theme are resolved from a copy of [context]'s
 * configuration with night mode set according to [isDarkTheme].
 *
 * @param context The context which should be wrapped and themed.
 * @param isDarkTheme `true` to resolve dark theme resources, `false` to resolve light theme
 * resources.
 */
class ThemeAwareContext(context: Context, isDarkTheme: Boolean) : ContextWrapper(context) {

    private val configurationContext = run {
        // Copied so the night mode change never alters the wrapped context's configuration.
        val configuration = Configuration(context.resources.configuration)
        configuration.setNightMode(isDarkTheme)
        context.createConfigurationContext(configuration)
    }

    /**
     * Resources and theme share one configuration context, so both resolve the same night mode.
     */
    override fun getResources(): Resources = configurationContext.resources

    override fun getTheme(): Resources.Theme = configurationContext.theme
}
