/*
 * Declares members a view implements, from ViewLight through ViewLess, which adds Disposable
 * handling, up to View and LoggedInView, each extending the previous contract with more members.
 * Only members are declared here; the behaviour lives in implementers.
 */
package se.valtatix.android.otg.basecontracts

import android.content.Context
import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.navigation.NavigationController
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

interface BaseContract {
    interface Presenter

    /**
     * ViewLight does not extend ViewLess, so it has no subscription methods.
     */
    interface ViewLight {
        val viewActivity: FragmentActivity?

        val userSettings: UserSettings

        val appContext: Context

        /**
         * appContext is always non-null, while implementersContext may be null.
         */
        val implementersContext: Context?
    }

    interface ViewLess {
        val appContext: Context
        val implementersContext: Context?

        fun handleSubscription(subscription: Disposable?)

        /**
         * Both methods accept a null Disposable, so callers may pass a subscription that was never
         * created.
         */
        fun removeSubscription(subscription: Disposable?)
    }

    interface View : GlideInterface, ViewLess {

        /**
         * Results arrive through the two callbacks, each given an array of permissions, and
         * showRationale defaults to false.
         */
        fun askPermission(permissions: Array<String>,
                          onPermissionGranted: (Array<String>) -> Unit,
                          onPermissionDenied: (Array<String>) -> Unit,
                          showRationale: Boolean = false)

        val navigationController: NavigationController
        val userSettings: UserSettings
        val viewActivity: FragmentActivity?
    }

    /**
     * Adds the logged-in extension and key, both nullable, alongside a non-null API client.
     */
    interface LoggedInView : View {
        val loggedInExtension: ExtensionDTO?
        val loggedInKey: ExtensionEntityKey?
        val apiClient: APIClient
    }

}
