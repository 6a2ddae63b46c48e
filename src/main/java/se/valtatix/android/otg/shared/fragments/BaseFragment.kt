package se.valtatix.android.otg.shared.fragments

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.slf4j.Logger
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.activity.main.MemoryHandler
import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.navigation.NavigationController
import se.valtatix.android.otg.shared.activity.BaseActivity
import se.valtatix.android.otg.shared.ktextensions.toVisibleOrGone
import se.valtatix.android.otg.shared.listeners.CallInterface
import se.valtatix.android.otg.shared.listeners.MainActivityInterface
import se.valtatix.android.otg.shared.listeners.ToolbarViewContract
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.utils.PermissionsHandler
import se.valtatix.android.otg.shared.utils.log

/**
 * Usually you would have persisted layouts..
 * Ie you would use statelayouts and recyclerviews
 * on class level to be able to show and hide them
 * always without recreating fragments when switching
 * from fragment to another, for example when switching
 * main menu on and off for actual fragment.
 *
 * for example if user would navigate to contacts, be on the second page
 * and then leave the contacts fragment to return later, you should persist
 * recyclerview as class level and save basestate and pagenum
 */
open class BaseFragment : Fragment(), BaseContract.View, ToolbarViewContract {
    companion object {
        /**
         * Companion logger, shared by every instance; logger below is per instance.
         */
        val LOG: Logger = log()
    }

    private var permissionsHandler: PermissionsHandler? = null

    private var requestManagerValue : RequestManager? = null
    protected var savedRecyclerLayoutState : Parcelable? = null

    val logger: Logger by lazy { log() }
    private val mCompositeDisposable = CompositeDisposable()

    override val requestManager: RequestManager
        // Set in onCreate, so any call before onCreate throws.
        get() = requestManagerValue
            ?: throw UninitializedPropertyAccessException("lateinit property requestManager has not been initialized")

    fun setRequestManager(requestManager: RequestManager) {
        requestManagerValue = requestManager
    }

    override val navigationController: NavigationController
        get() {
            // Throws if detached, and the cast fails if the host activity is not a BaseActivity.
            val activity = requireActivity() as BaseActivity
            return activity.navigationController
        }

    override val implementersContext: Context?
        get() = this.context

    override val appContext: Context
        get() = ValtatixApplication.appContext!!

    override val userSettings: UserSettings
        get() = ValtatixApplication.userSettings

    override val viewActivity: FragmentActivity?
        get() = this.activity

    fun getCallView(): CallInterface {
        // Unchecked cast: throws if there is no activity or it does not implement CallInterface.
        return activity as CallInterface
    }

    protected fun getMainView(): MainActivityInterface.View? {
        // Null unless the host is a MainActivity.
        return if (hasMainView()) activity as MainActivityInterface.View? else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Glide request manager follows this fragment's lifecycle; assigned here so
        // getRequestManager works from onCreate on.
        val manager = Glide.with(this)
        setRequestManager(manager)
    }

    private fun getPermissionHandlerSafe(): PermissionsHandler? {
        // Created lazily on first use, so after this line the handler is set and the safe calls
        // below always reach it.
        permissionsHandler ?: run { permissionsHandler = PermissionsHandler() }
        return this@BaseFragment.permissionsHandler
    }

    /**
     * Asks permissions by storing requestCode (333) which you need to be aware of.
     * This requestcode is needed when checking which permission call was on moved back.
     *
     * See onRequestPermissionsResult for usage
     */
    override fun askPermission(
        permissions: Array<String>,
        onPermissionGranted: (Array<String>) -> Unit,
        onPermissionDenied: (Array<String>) -> Unit,
        showRationale: Boolean
    ) {
        // Fixed request code 333; results for this fragment arrive with this code.
        getPermissionHandlerSafe()?.askPermission(
            333,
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
        // A result arriving before any request still reaches a freshly created handler.
        getPermissionHandlerSafe()?.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun handleSubscription(subscription: Disposable?) {
        subscription?.let {
            mCompositeDisposable.add(it)
        }
    }

    override fun removeSubscription(subscription: Disposable?) {
        subscription?.let {
            mCompositeDisposable.remove(subscription)
        }
    }


    override fun onPause() {
        super.onPause()
        clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log().debug("devx onviewcreated basefragment")
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * To check if contact permissions have been manually granted
     */
   override fun onResume() {
       super.onResume()
        // Picks up a grant made in system settings while away; the denied flag is only ever reset
        // here, never set.
        if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CONTACTS)
            == PackageManager.PERMISSION_GRANTED) {
            //WRITE_CONTACTS PERMISSION GRANTED
            userSettings.setDeniedPermission(Manifest.permission.WRITE_CONTACTS, false)
       }
        // The wrapper may be absent from some activities; findViewById then returns null and the
        // visibility update is skipped.
        val bottomNavBarWrapper = requireActivity().findViewById<View>(R.id.bottom_navigation_view_wrapper)
        bottomNavBarWrapper?.visibility = NavigationUtils.showBottomNavigation(this).toVisibleOrGone()
    }

    override fun onStop() {
        super.onStop()
        clear()
    }

    private fun clear() {
        mCompositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also disposes anything subscribed after onStop.
        mCompositeDisposable.clear()
    }

    protected fun hasMainView(): Boolean {
        return activity != null && activity is MainActivity
    }

    override fun onBackBtnClicked() {
        // No navigation while detached.
        if (activity != null) {
            navigationController.onBackPressed(requireActivity())
        }

    }

    override fun onLowMemory() {
        // clear all memory cached images when system is in low memory
        // note that you should implement the onLowMemory for those elements
        // that also cache data, like a in memory cache
        super.onLowMemory()
        // Cached images are released here; other in-memory caches are not.
        MemoryHandler.clearCachedImages()
    }

}
