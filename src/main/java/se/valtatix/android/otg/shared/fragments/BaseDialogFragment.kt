/*
 * Generic dialog base that gives subclasses a view binding, a Glide request manager, Rx
 * subscription tracking, runtime permission requests and access to app-wide state held in
 * ValtatixApplication. Subclasses set _binding when they inflate their view and read it through
 * binding until onDestroyView nulls it again. Every subscription passed to handleSubscription goes
 * into one CompositeDisposable that is cleared in both onPause and onStop, so work started earlier
 * is disposed whenever the dialog leaves the foreground. Permission requests go through one
 * PermissionsHandler, and the framework's result callback is forwarded back to it. The toolbar
 * callbacks are empty hooks for subclasses to override.
 */
package se.valtatix.android.otg.shared.fragments

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.navigation.NavigationController
import se.valtatix.android.otg.shared.listeners.ToolbarViewContract
import se.valtatix.android.otg.shared.utils.PermissionsHandler
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

open class BaseDialogFragment<ViewBindingType : ViewBinding> : DialogFragment(),
    GlideInterface,
    BaseContract.LoggedInView,
    ToolbarViewContract {


    protected var _binding: ViewBindingType? = null
    /**
     * Throws IllegalArgumentException if read before a subclass sets _binding or after
     * onDestroyView has cleared it.
     */
    protected val binding: ViewBindingType get() = _binding ?: throw IllegalArgumentException("Required value was null.")

    private val permissionsHandler = PermissionsHandler()
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Created on first read, so Glide is bound to this fragment only when requestManager is first
     * used.
     */
    private val glideRequestManager: RequestManager by lazy { Glide.with(this) }

    override val requestManager: RequestManager get() {
        return glideRequestManager
    }

     /**
      * onPause has normally emptied the composite already, and clearing an empty
      * CompositeDisposable again does nothing.
      */
     override fun onStop() {
        super.onStop()
        clear()
    }

    override fun onPause() {
        super.onPause()
        clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held; binding throws until a
        // new view sets it.
        _binding = null
    }

    override fun onBackBtnClicked() {
    }

    override fun onLeftIconClicked() {
    }

    override fun onRightIconClicked() {

    }

    override fun onRightTextClicked() {

    }

    open fun setToolbarTitle(toolbarTitle: String) {

    }

    private fun clear() {
        mCompositeDisposable.clear()
    }

    override val viewActivity: FragmentActivity? get() {
        return this.activity
    }

    override val navigationController: NavigationController get() {
        // Builds a new NavigationController on every read and throws NPE while the dialog is not
        // attached to an activity.
        return NavigationController(viewActivity!!.supportFragmentManager)
    }

    override val implementersContext: Context? get() {
        return this.context
    }

    /**
     * These app-wide getters throw NPE whenever ValtatixApplication has not yet set the matching
     * value.
     */
    override val appContext: Context get() {
        return ValtatixApplication.appContext!!
    }

    override val userSettings: UserSettings get() {
        return ValtatixApplication.userSettings!!
    }

    /**
     * Make sure that the user has already logged in before
     * trying to access the logged in extension, otherwise this throws NPE.
     */
    override val loggedInExtension: ExtensionDTO get() {
        return ValtatixApplication.loggedInExtension!!
    }

    /**
     * Make sure that the user has already logged in before
     * trying to access the logged in key, otherwise this throws NPE.
     * */
    override val loggedInKey: ExtensionEntityKey get() {
        return ValtatixApplication.loggedInKey!!
    }

    override val apiClient: APIClient get() {
        return ValtatixApplication.apiClient
    }

    override fun askPermission(
        permissions: Array<String>,
        onPermissionGranted: (Array<String>) -> Unit,
        onPermissionDenied: (Array<String>) -> Unit,
        showRationale: Boolean
    ) {
        // Every request from this dialog uses the same request code 666, so overlapping requests
        // cannot be told apart by code.
        permissionsHandler.askPermission(
            666,
            this,
            permissions,
            onPermissionGranted,
            onPermissionDenied,
            showRationale
        )
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every result is forwarded, whatever its request code, so the handler that made the
        // request receives it.
        permissionsHandler.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Null is ignored; a non-null subscription is disposed the next time the dialog pauses or
     * stops.
     */
    override fun handleSubscription(subscription: Disposable?) {
        subscription?.let {
            mCompositeDisposable.add(it)
        }
    }

    override fun removeSubscription(subscription: Disposable?) {
        // CompositeDisposable.remove also disposes the subscription it removes; a null argument is
        // ignored.
        subscription?.let {
            mCompositeDisposable.remove(subscription)
        }
    }

}
