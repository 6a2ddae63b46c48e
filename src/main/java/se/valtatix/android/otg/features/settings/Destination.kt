package se.valtatix.android.otg.features.settings

import androidx.fragment.app.Fragment

/**
 * [Destination] defines navigation between screens in the settings.
 * A destination should either point to another Fragment or navigate between developed Compose screens
 */
sealed class Destination {
    /**
     * A factory rather than an instance, so no Fragment is built until it is invoked.
     */
    class InApp(var getFragment: () -> Fragment?) : Destination()
    class InCompose(var route: String) : Destination()
}
