/*
 * The main activity toolbar, which shows the logged-in user's avatar, name and status and opens
 * that user's profile on tap. After inflation, init must be called with the main activity view,
 * which is held only weakly; init finds the tappable container, loads the avatar and attaches the
 * click handler. A tap opens the profile at once when the cached logged-in extension has profiles.
 * Otherwise it fetches the extension behind a progress dialog. Detaching from the window cancels
 * that fetch and dismisses the dialog.
 */
package se.valtatix.android.otg.shared.view

import android.app.ProgressDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.fragments.BaseFragment
import se.valtatix.android.otg.shared.listeners.MainActivityInterface
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.util.RequestConfig

class ValtatixMainToolbar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Reference to the MainActivity
     */
    private var mainView: WeakReference<MainActivityInterface.View>? = null

    /**
     * This returns null before init has run or once the activity view has been collected, which is
     * why callers use safe calls.
     */
    private val getMainView: MainActivityInterface.View?
        get() {
        return mainView?.get()
    }

    /**
     * Main clickable container in toolbar.
     */
    private var toolbarClickableContainer: ConstraintLayout? = null

    /**
     * Pending extension fetch and its progress dialog, released when the toolbar is detached.
     */
    private var extensionRequest: Disposable? = null
    private var progressDialog: ProgressDialog? = null

    init {
        inflate(context, R.layout.toolbar_main_activity, this)
    }

    fun init(mainActivityInterface: MainActivityInterface.View) {

        this.mainView = WeakReference(mainActivityInterface)
        toolbarClickableContainer = findViewById<ConstraintLayout>(R.id.toolbar_status_content_container)

        val loggedInExtension = ValtatixApplication.loggedInExtension
        loggedInExtension?.contact?.let {
            setAvatar(it)
        }
        setStatusUpdateClick()
    }

    fun setAvatar(contactDTO: ContactDTO?) {
        val avatarView = findViewById<ImageView>(R.id.left_icon)
        // Nothing loads when no user is logged in. A null request manager or contact is passed on
        // to GlideHelper as it is, and a null result skips the into call.
        if (ValtatixApplication.loggedInExtension != null) {

            GlideHelper.getOvalAvatar(context, getMainView?.requestManager, contactDTO, null)?.into(avatarView)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        extensionRequest?.dispose()
        extensionRequest = null
        progressDialog?.dismiss()
        progressDialog = null
        // This re-enables the container in case the toolbar was detached mid-fetch, after the tap
        // had disabled it.
        toolbarClickableContainer?.isEnabled = true
    }

    private fun setStatusUpdateClick() {
        toolbarClickableContainer?.let { container ->
            container.setOnClickListener { v ->
                v.isEnabled = false
                val loggedInExtension = ValtatixApplication.loggedInExtension
                if (loggedInExtension?.profiles != null && loggedInExtension.profiles.size > 0) {
                    v.isEnabled = true
                    openProfileActivity(loggedInExtension)
                } else { // Profiles are null or empty - update them.
                    val dialog = ProgressDialog(mainView?.get()?.viewActivity)
                    dialog.setMessage(getMainView!!.implementersContext!!.getText(R.string.loading))
                    dialog.show()
                    progressDialog = dialog
                    // The full extension is requested with the logged-in key. The work runs on an
                    // IO thread and the result comes back on the main thread, where the dialog and
                    // views can be touched.
                    extensionRequest = ValtatixApplication.apiClient.getExtension(RequestConfig(RequestConfig.RequestParam.ALL), ValtatixApplication.loggedInKey)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(object : DisposableSingleObserver<ExtensionDTO>() {

                                override fun onError(e: Throwable) {
                                    dialog.dismiss()
                                    v.isEnabled = true
                                    SubscriberErrorHandler.handleThrowable(getMainView!!.viewActivity, log, e)
                                }

                                override fun onSuccess(extensionDTO: ExtensionDTO) {
                                    dialog.dismiss()
                                    v.isEnabled = true
                                    // If the fetched extension still has no profiles, no screen
                                    // opens and the tap only re-enables the container.
                                    if (extensionDTO.profiles != null && extensionDTO.profiles.size > 0) {
                                        openProfileActivity(extensionDTO)
                                    }
                                    getMainView?.let { view ->
                                        view.viewActivity?.let { activity -> SubscriberErrorHandler.okRequest(activity) }
                                    }

                                }
                            })
                }
            }
        }
    }

    /**
     * This pushes a profile fragment built from the extension onto the navigation controller with
     * a from-end transition. It does nothing if the activity view, its activity or its navigation
     * controller is gone.
     */
    fun openProfileActivity(extensionDTO: ExtensionDTO) {
        getMainView?.let { mainActivityView ->
            mainActivityView.viewActivity?.let { activity ->
                getMainView?.let { mainView ->
                    mainView.navigationController?.push(
                        activity,
                        NavigationUtils.getBundledProfileFragment(extensionDTO), true, FragmentTransitionAnimation.FromEnd
                    )
                }
            }
        }
    }

    /**
     * Shows the logged in user's avatar, name and status in the toolbar.
     */
    fun updateLoggedInUserStatus(extension: ExtensionDTO) {
        // All three views are looked up by id on each call, so this needs the inflated layout but
        // not init.
        val title = findViewById<ValtatixStatusTextView>(R.id.toolbar_title)
        val subtitle = findViewById<ValtatixStatusTextView>(R.id.toolbar_subtitle)
        val iconstatus = findViewById<ValtatixStatusIconView>(R.id.iconstatus)
        if (extension.contact != null)
            setAvatar(extension.contact)
        // With an active profile, the icon, title and subtitle all take their values from the
        // extension. Any exception there is only logged at trace level and may leave the views
        // partly updated.
        if (extension.activeProfile != null) {
            BaseFragment.LOG.debug("Updating logged in users status to: " + extension.activeProfile.description)
            try {
                iconstatus.setExtension(extension)
                title.setExtension(extension, ValtatixStatusTextView.TextItemType.TITLE)
                subtitle.setExtension(extension, ValtatixStatusTextView.TextItemType.SUB_TITLE)
            } catch (e: Exception) {
                BaseFragment.LOG.trace("Failed to update logged in in status", e)
            }

        } else {
            // Without an active profile, only the title and icon are touched. The name falls back
            // to no_name when it is null or empty, the icon updates only when the extension has a
            // state, and the subtitle keeps its old text.
            var name: CharSequence? = ContactHelper.getExtensionTitle(extension)
            if (name == null || name.isEmpty()) {
                name = context.getString(R.string.no_name)
            }
            if (extension.state != null) {
                iconstatus.setExtension(extension)
            }
            title.text = name
            title.visibility = View.VISIBLE
        }
    }

    val log: Logger = LoggerFactory.getLogger(ValtatixMainToolbar::class.java)
}
